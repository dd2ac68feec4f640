/*
 * Sends the code typed in the join dialog to profileStore to associate the user with a company,
 * then shows a success or error message. Emitting null and dismissing the progress dialog happen
 * whatever the outcome.
 */
package profile

import android.app.Dialog
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveDataScope
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.user.profile.ProfileActivity

class JoinCompanyCall(
    private val activity: ProfileActivity,
    private val rootView: View,
    private val alertDialog: AlertDialog,
    private val anchorView: View,
    private val progressDialog: Dialog?
) {

    suspend operator fun invoke(scope: LiveDataScope<Void?>) {
        try {
            val vm = activity.viewModel
            val code = rootView.findViewById<EditText>(R.id.txtCode).text.toString()
            vm.profileStore.associateCompany(code)
            // Reached only when associateCompany returns without throwing, so a rejected code
            // leaves the dialog open.
            alertDialog.dismiss()
            AlertDialogBuilder(anchorView.context, 0).showSuccess("Te asociaste correctamente a la empresa")
        } catch (e: ApiException) {
            AlertDialogBuilder(anchorView.context, 0).showError(e.message)
        } finally {
            // tell the observer that the call has finished
            scope.emit(null)
            progressDialog?.dismiss()
        }
    }
}
