package profile

import android.app.Dialog
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.b_2
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.user.profile.ProfileActivity
import z0.o_2

class JoinCompanyCall(
    private val activity: ProfileActivity,
    private val rootView: View,
    private val alertDialog: b_2,
    private val anchorView: View,
    private val progressDialog: Dialog?
) {

    suspend operator fun invoke(scope: o_2<Void?>) {
        try {
            val vm = activity.viewModel
            // The code is sent as typed, even when empty.
            val code = rootView.findViewById<EditText>(R.id.txtCode).text.toString()
            vm.profileStore.associateCompany(code)
            // The input dialog closes only on success, so after an error it stays open with the
            // code.
            alertDialog.dismiss()
            AlertDialogBuilder(anchorView.context, 0).showSuccess("Te asociaste correctamente a la empresa")
        } catch (e: ApiException) {
            AlertDialogBuilder(anchorView.context, 0).showError(e.message)
        } finally {
            // tell the observer that the call has finished
            scope.a(null)
            progressDialog?.dismiss()
        }
    }
}
