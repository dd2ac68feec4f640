/*
 * Saves the record of whichever screen started the upload, picked by the activity's concrete
 * class; the upload result is ignored and only route is used. The account screen saves at once.
 * Each other branch shows a non-cancelable wait dialog and runs its save in a liveData block,
 * which starts only when the activity observes it and follows the activity's lifecycle. An
 * activity of any other class is left untouched.
 */
package app.ui.uploads

import address.sheet.AddressVoidSink
import address.sheet.IdPicturesUpdateCall
import android.app.Activity
import androidx.lifecycle.liveData
import app.address.coroutines.VoidSinkA
import app.jallerio.IgnoreResultConsumer
import app.jallerio.SaveJalleRioCall
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import base.ProgressDialogBuilder
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.views.account.add.AccountAddActivity
import co.renmetix.prestanomina.views.address.add.AddressAddActivity
import co.renmetix.prestanomina.views.investor.address_file.AddressFileActivity
import co.renmetix.prestanomina.views.payroll_receipt.add.JalleRioActivity
import co.renmetix.prestanomina.views.payroll_receipt.update.UpdateJalleRioActivity
import payroll.receipt.PayrollVoidSink
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Runs once a document photo is stored: saves the screen's record with the stored route (bank
 * account, address, the investor's address file, or a payroll receipt).
 */
class DownloadSuccessListener(private val activity: Activity, private val route: String) : OnSuccessListener<Any> {

    override fun onSuccess(result: Any?) {
        // The branches are checked in order, and each smart cast gives its branch that screen's
        // own members.
        when (activity) {
            is AccountAddActivity -> activity.saveAccount(route)
            is AddressAddActivity -> {
                // create returns null without a context, hence the safe calls on show and dismiss.
                val progress = ProgressDialogBuilder(activity).create(false, null)
                progress?.show()
                liveData<Void?> {
                    try {
                        // The route is set on the repository before save, so the saved address
                        // carries it.
                        activity.viewModel.repository.addressFile = route
                        activity.viewModel.repository.save(activity.selectedAddress, App.SessionStore.getUser().idUser)
                        // Reached only when save returns; on an ApiException the screen stays open
                        // behind the error dialog.
                        activity.finish()
                    } catch (e: ApiException) {
                        AlertDialogBuilder(activity, 0).show(e.message)
                    } finally {
                        // These run in finally, so the observer is notified and the dialog closes
                        // on success and on ApiException alike.
                        emit(null)
                        progress?.dismiss()
                    }
                }.observe(activity, VoidSinkA)
            }
            is AddressFileActivity -> {
                val progress = ProgressDialogBuilder(activity).create(false, null)
                progress?.show()
                // The dialog is handed to the call, and this branch does not dismiss it itself.
                liveData<Void?> { IdPicturesUpdateCall(this, activity, route, progress).run() }
                    .observe(activity, AddressVoidSink)
            }
            is JalleRioActivity -> {
                val progress = ProgressDialogBuilder(activity).create(false, null)
                progress?.show()
                liveData<Void?> { SaveJalleRioCall(activity, route, activity, progress)(this) }
                    .observe(activity, IgnoreResultConsumer)
            }
            is UpdateJalleRioActivity -> {
                val progress = ProgressDialogBuilder(activity).create(false, null)
                progress?.show()
                liveData<Void?> { payroll.receipt.SaveJalleRioCall(this, activity, route, activity, progress).run() }
                    .observe(activity, PayrollVoidSink)
            }
        }
    }
}
