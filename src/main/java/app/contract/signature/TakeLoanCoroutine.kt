package app.contract.signature

import android.app.Dialog
import android.content.Intent
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.views.contract.signature.ContractSignatureActivity
import co.renmetix.prestanomina.views.investor.MelbeRiaActivity
import z0.o_2

/**
 * Saves the signature, takes the loan, then restarts on MelbeRiaActivity. API errors are shown
 * in an alert.
 */
class TakeLoanCoroutine(private val activity: ContractSignatureActivity, private val progressDialog: Dialog?) : suspend (o_2<Void?>) -> Unit {

    override suspend fun invoke(scope: o_2<Void?>) {
        try {
            ContractSignatureActivity.saveSignature(this.activity)
            this.activity.viewModel.categoryRepository.takeLoan()

            val intent = Intent(this.activity, MelbeRiaActivity::class.java)
            // CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot return to the
            // signature screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            // Key "tab" and value 1 must match what MelbeRiaActivity reads.
            intent.putExtra("tab", 1)
            this.activity.startActivity(intent)
        } catch (e: ApiException) {
            AlertDialogBuilder(this.activity, 0).b(e.errorMessage)
        } finally {
            // Always emit so the observer is notified, then hide the progress dialog.
            scope.a(null)
            this.progressDialog?.dismiss()
        }
    }
}
