/*
 * Suspend block for a LiveData builder. It cancels the request through the fragment's view model,
 * then restarts the main activity on tab 0. An ApiException shows its message instead. In every
 * case the dialog is dismissed and null is emitted.
 */
package app.loan.detail

import android.app.Dialog
import android.content.Context
import android.content.Intent
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.views.main.MainActivity
import androidx.lifecycle.LiveDataScope

class CancelRequestCoroutine(
    private val outer: LoanDetailFragment,
    private val context: Context,
    private val dialog: Dialog?
) : suspend (LiveDataScope<Void?>) -> Unit {
    override suspend fun invoke(receiver: LiveDataScope<Void?>) {
        try {
            outer.viewModel.loanRepository.cancelRequest()
            val intent = Intent(
                context,
                MainActivity::class.java
            ).apply {
                // Clearing the task removes the existing back stack behind the new main screen.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra("tab", 0)
            }
            outer.startActivity(intent)
        } catch (e: ApiException) {
            AlertDialogBuilder(context, 0)
                .showMessage(e.message)
        } finally {
            dialog?.dismiss()
            // Emitting in finally lets observers hear once even after failure. Exceptions other
            // than ApiException still propagate after this.
            receiver.emit(null)
        }
    }
}
