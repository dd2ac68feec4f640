/*
 * Suspend block for a LiveData builder. It releases the given loan through the fragment's view
 * model, then finishes the host activity. An ApiException shows its message instead. The dialog is
 * always dismissed and null emitted.
 */
package app.loan.detail

import android.content.Context
import android.app.Dialog
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import androidx.lifecycle.LiveDataScope

class ReleaseLoanCoroutine(
    private val outer: LoanDetailFragment,
    private val loanId: String,
    private val context: Context,
    private val dialog: Dialog?
) : suspend (LiveDataScope<Void?>) -> Unit {
    override suspend fun invoke(receiver: LiveDataScope<Void?>) {
        try {
            outer.viewModel.loanRepository.releaseLoan(loanId)
            // The !! throws if the fragment is no longer attached to an activity.
            outer.activity!!.finish()
        } catch (e: ApiException) {
            AlertDialogBuilder(context, 0)
                .showMessage(e.message)
        } finally {
            dialog?.dismiss()
            receiver.emit(null)
        }
    }
}
