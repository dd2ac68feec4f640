/*
 * Fetches the session user's register status into the activity and refreshes its views, while an
 * ApiException is shown in an alert instead. The finally block runs on success and on error.
 */
package app.status

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.LiveDataScope
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.views.register_status.RegisterStatusActivity

suspend fun getStatusContinuation(activity: RegisterStatusActivity, context: Context, pd: Dialog?, scope: LiveDataScope<Void?>) {
    try {
        // On ApiException, registerStatus keeps its previous value and updateStatusViews is
        // skipped.
        activity.registerStatus = activity.viewModel.repository.getRegisterStatus(App.SessionStore.getUser().idUser)
        RegisterStatusActivity.updateStatusViews(activity)
    } catch (e: ApiException) {
        val builder = AlertDialogBuilder(context, 0)
        builder.showMessage(e.message)
    } finally {
        // Signal completion to the observer, then close the progress dialog
        scope.emit(null)
        pd?.dismiss()
    }
}
