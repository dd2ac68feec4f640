/*
 * Changes the user's type using a code typed into a dialog, stores the returned roles and token,
 * then opens the screen for the new role. Employer goes to MainActivity and Investor to
 * MelbeRiaActivity, each in a fresh task; any other type stays on the current screen. ApiException
 * messages are shown in an alert. In every case null is emitted to the scope and the dialog is
 * closed.
 */
package profile

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.lifecycle.LiveDataScope
import app.account.ChangeUserTypeResponse
import app.api.LafApi
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.investor.MelbeRiaActivity
import co.renmetix.prestanomina.views.main.MainActivity
import co.renmetix.prestanomina.views.user.profile.ProfileActivity

class ChangeUserTypeCoroutine(activity: ProfileActivity, dialogView: View, view: View, dialog: Dialog?) {
    private val dialogView: View
    private val view: View
    private val dialog: Dialog?
    private val activity: ProfileActivity

    suspend fun invokeSuspend(scope: LiveDataScope<Void?>) {
        try {
            val model = activity.viewModel
            val txtCode: EditText = dialogView.findViewById(R.id.txtCode)
            val session: ChangeUserTypeResponse = model.profileStore.changeUserType(txtCode.getText().toString())
            // Comparisons are exact and case-sensitive, so a type matching neither string starts
            // no activity.
            val isEmployer: Boolean = session.userType == "Employer"
            val isInvestor: Boolean = session.userType == "Investor"
            App.SessionStore.setUserRoles(false, false, isEmployer, isInvestor)
            // The token is set on LafApi and in the session store before navigating, so the new
            // screen starts with it.
            LafApi.authToken = session.token
            App.SessionStore.setSessionToken(session.token)
            if (isEmployer) {
                val i = Intent(activity, MainActivity::class.java)
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to the
                // profile under the old role.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(i)
            } else if (isInvestor) {
                val i = Intent(activity, MelbeRiaActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(i)
            }
        } catch (e: ApiException) {
            // Only ApiException is caught; other exceptions propagate once the finally block has
            // run.
            AlertDialogBuilder(view.context, 0).show(e.message)
        } finally {
            // Always signal completion to observers, then close the progress dialog
            scope.emit(null)
            if (dialog != null) dialog.dismiss()
        }
    }

    init {
        this.activity = activity
        this.dialogView = dialogView
        this.view = view
        this.dialog = dialog
    }
}
