/*
 * Runs the loan rejection as a suspend block for a LiveData builder. It asks the view model's Loan
 * to reject itself, then opens the main screen in a fresh task. An ApiException is shown in an
 * alert instead. Either way, null is emitted and then the optional progress dialog is dismissed.
 */
package app.loan.reject

import android.app.Dialog
import android.content.Intent
import android.view.View

import app.loans.ui.AlertDialogBuilder
import app.model.ApiException

import co.renmetix.prestanomina.views.loan.reject.LoanRejectActivity
import co.renmetix.prestanomina.views.main.MainActivity

import androidx.lifecycle.LiveDataScope

class RejectLoanCall(
    val activity: LoanRejectActivity,
    val view: View,
    val dialog: Dialog?
) : suspend (LiveDataScope<Void?>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Void?>) {
        // Exceptions other than ApiException escape the inner catch, but they still pass through
        // the finally block.
        try {
            try {
                activity.viewModel.state.rejectLoan()
                val intent = Intent(view.context, MainActivity::class.java)
                // Clearing the task drops the reject screen from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
            } catch (exception: ApiException) {
                AlertDialogBuilder(activity, 0).showMessage(exception.message)
            }
        } finally {
            // Emit before the progress dialog is dismissed
            scope.emit(null)
            dialog?.dismiss()
        }
    }
}
