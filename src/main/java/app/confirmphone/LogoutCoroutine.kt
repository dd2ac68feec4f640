/*
 * Logs out on the server and then clears the local session, showing any ApiException message in an
 * alert. Either way, it emits null to observers and dismisses the progress dialog.
 */
package app.confirmphone

import android.app.Dialog
import android.content.Context
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.views.confirm_phone.ConfirmPhoneActivity
import androidx.lifecycle.LiveDataScope

suspend fun LiveDataScope<Void?>.logoutCoroutine(
    activity: ConfirmPhoneActivity,
    context: Context,
    progressDialog: Dialog?
) {
    try {
        activity.viewModel.repository.logout()
        App.SessionStore.logout()
    } catch (ex: ApiException) {
        AlertDialogBuilder(context, 0).show(ex.message)
    } finally {
        emit(null)
        progressDialog?.dismiss()
    }
}
