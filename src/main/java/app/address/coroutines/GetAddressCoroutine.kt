/*
 * Loads the current user's saved address and shows its rejection reason in the two reason views
 * when that reason is present and non-empty. An ApiException is turned into an alert instead. It
 * runs inside a liveData builder, and its finally block emits null and dismisses the progress
 * dialog on success and failure alike.
 */
package app.address.coroutines

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveDataScope
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.address.add.AddressAddActivity
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException

suspend fun LiveDataScope<Void?>.getAddressCoroutine(activity: AddressAddActivity, context: Context, progressDialog: Dialog?) {
    try {
        val address = activity.viewModel.repository.getAddress(App.SessionStore.getUser().idUser)
        val reason = address?.reasonReject
        // A missing address, or a null or empty reason, leaves both views untouched.
        if(!(address == null || reason == null || reason.isEmpty())){
            activity.findViewById<TextView>(R.id.lblReasonReject).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.txtReasonReject).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.txtReasonReject).text = reason
        }
    } catch (e: ApiException) {
        AlertDialogBuilder(context, 0).show(e.message)
    } finally {
        emit(null)
        progressDialog?.dismiss()
    }
}
