/*
 * Verifies the entered password for the signature activity. On success it uploads the video with
 * that password. Otherwise it shows an alert. In every case it emits null and dismisses the dialog
 * afterwards.
 */
package app.contract.signature

import android.app.Dialog
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.contract.signature.ContractSignatureActivity
import androidx.lifecycle.LiveDataScope

/**
 * Continuation for password verification.
 */
class VerifyPasswordContinuation(
    private val activity: ContractSignatureActivity,
    private val password: String,
    private val dialog: Dialog?,
) {
    suspend operator fun invoke(scope: LiveDataScope<Void?>) {
        try {
            val isVerified = activity.viewModel.signatureRepository.verifyPassword(password)
            if (isVerified) {
                ContractSignatureActivity.run { activity.uploadVideo(password) }
            } else {
                AlertDialogBuilder(activity, 0)
                    .showMessage(activity.getString(R.string.lblIncorrectPassword))
            }
        } catch (e: ApiException) {
            AlertDialogBuilder(activity, 0)
                .showMessage(e.message)
        } finally {
            // Emitting in finally lets LiveData observers see completion whether verification
            // passed, failed or threw ApiException; other exception types still propagate after
            // this block runs.
            scope.emit(null)
            dialog?.dismiss()
        }
    }
}
