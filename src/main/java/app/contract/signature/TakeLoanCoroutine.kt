package app.contract.signature

import android.app.Dialog
import android.content.Intent
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.views.contract.signature.ContractSignatureActivity
import co.renmetix.prestanomina.views.investor.MelbeRiaActivity
import androidx.lifecycle.LiveDataScope

/**
 * Saves the signature, takes the loan, then restarts on MelbeRiaActivity. API errors are shown
 * in an alert.
 */
class TakeLoanCoroutine(private val activity: ContractSignatureActivity, private val progressDialog: Dialog?) : suspend (LiveDataScope<Void?>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Void?>) {
        try {
            ContractSignatureActivity.run { this@TakeLoanCoroutine.activity.saveSignature() }
            this.activity.viewModel.categoryRepository.takeLoan()

            val intent = Intent(this.activity, MelbeRiaActivity::class.java)
            // CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot return to the
            // signature screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            // Key "tab" and value 1 must match what MelbeRiaActivity reads.
            intent.putExtra("tab", 1)
            this.activity.startActivity(intent)
        } catch (e: ApiException) {
            AlertDialogBuilder(this.activity, 0).show(e.message)
        } finally {
            // Always emit so the observer is notified, then hide the progress dialog.
            scope.emit(null)
            this.progressDialog?.dismiss()
        }
    }
}
