package app.contract.signature

import android.app.Dialog
import android.net.Uri
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.contract.signature.ContractSignatureActivity
import java.io.File
import z0.o_2

/**
 * Saves the signature and video route, then adds the loan. On success it deletes the local photo
 * and goes to the main screen.
 */
class AddLoanCoroutine(
    private val activity: ContractSignatureActivity,
    private val loanId: String,
    private val currentPhotoPath: String,
    private val progressDialog: Dialog?
) : suspend (o_2<Void?>) -> Unit {

    override suspend fun invoke(scope: o_2<Void?>) {
        try {
            ContractSignatureActivity.saveSignature(this.activity)
            this.activity.viewModel.categoryRepository.updateVideoRoute(this.activity.videoRoute)
            val isSaved =
                this.activity.viewModel.categoryRepository.addLoan(this.loanId)

            // A false result is reported with the incorrect-password message, and the screen stays
            // open.
            if(isSaved) {
                val file = File(Uri.parse(this.currentPhotoPath).path!!)
                if (file.exists()) {
                    file.delete()
                }

                ContractSignatureActivity.navigateToMain(this.activity)
            } else {
                AlertDialogBuilder(this.activity, 0).b(this.activity.getString(R.string.lblIncorrectPassword))
            }

        } catch (e: ApiException) {
            // Only ApiException is shown to the user. Other exceptions propagate after the finally
            // block runs.
            AlertDialogBuilder(this.activity, 0).b(e.errorMessage)
        } finally {
            // Always emit so the observer is notified, then hide the progress dialog.
            scope.a(null)
            this.progressDialog?.dismiss()
        }
    }
}
