package app.ui.uploads

import address.sheet.AddressVoidSink
import address.sheet.IdPicturesUpdateCall
import android.app.Activity
import androidx.lifecycle.liveData
import app.address.coroutines.VoidSinkA
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import base.ProgressDialogBuilder
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.views.account.add.AccountAddActivity
import co.renmetix.prestanomina.views.address.add.AddressAddActivity
import co.renmetix.prestanomina.views.investor.address_file.AddressFileActivity
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Runs once a document photo is stored: saves the screen's record with the stored route (bank
 * account, address, or the investor's address file).
 */
class DownloadSuccessListener(private val activity: Activity, private val route: String) : OnSuccessListener<Any> {

    override fun onSuccess(result: Any?) {
        when (activity) {
            is AccountAddActivity -> activity.saveAccount(route)
            is AddressAddActivity -> {
                val progress = ProgressDialogBuilder(activity).create(false, null)
                progress?.show()
                liveData<Void?> {
                    try {
                        activity.viewModel.repository.addressFile = route
                        activity.viewModel.repository.save(activity.selectedAddress, App.SessionStore.getUser().idUser)
                        activity.finish()
                    } catch (e: ApiException) {
                        AlertDialogBuilder(activity, 0).show(e.message)
                    } finally {
                        emit(null)
                        progress?.dismiss()
                    }
                }.observe(activity, VoidSinkA)
            }
            is AddressFileActivity -> {
                val progress = ProgressDialogBuilder(activity).create(false, null)
                progress?.show()
                liveData<Void?> { IdPicturesUpdateCall(this, activity, route, progress).run() }
                    .observe(activity, AddressVoidSink)
            }
        }
    }
}
