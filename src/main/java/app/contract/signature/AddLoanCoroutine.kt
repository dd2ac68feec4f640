/*
 * Saves the contract signature, submits the loan for loanId after copying the activity's video
 * route into the repository, and reports the outcome. It runs as a LiveData builder block. On
 * success it deletes the local photo and opens the main screen. A false result shows an
 * incorrect-password alert, and an ApiException shows its message.
 */
package app.contract.signature

import android.app.Dialog
import android.net.Uri
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.contract.signature.ContractSignatureActivity
import java.io.File
import androidx.lifecycle.LiveDataScope

class AddLoanCoroutine(
    private val activity: ContractSignatureActivity,
    private val loanId: String,
    private val currentPhotoPath: String,
    private val progressDialog: Dialog?
) : suspend (LiveDataScope<Void?>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Void?>) {
        try {
            ContractSignatureActivity.run { this@AddLoanCoroutine.activity.saveSignature() }
            // Assigned before addLoan is called, so the repository already holds the route when
            // the loan is submitted.
            this.activity.viewModel.categoryRepository.requestVideo = this.activity.videoRoute
            val isSaved =
                this.activity.viewModel.categoryRepository.addLoan(this.loanId)

            if(isSaved) {
                val file = File(Uri.parse(this.currentPhotoPath).path!!)
                if (file.exists()) {
                    file.delete()
                }

                ContractSignatureActivity.run { this@AddLoanCoroutine.activity.navigateToMain() }
            } else {
                AlertDialogBuilder(this.activity, 0).show(this.activity.getString(R.string.lblIncorrectPassword))
            }

        } catch (e: ApiException) {
            AlertDialogBuilder(this.activity, 0).show(e.message)
        } finally {
            // Always emit so the observer is notified, then hide the progress dialog.
            scope.emit(null)
            this.progressDialog?.dismiss()
        }
    }
}
