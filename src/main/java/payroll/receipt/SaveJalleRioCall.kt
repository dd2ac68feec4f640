/*
 * Saves the receipt key through the view model's JalleRio store and counts down the activity's
 * pending saves. The activity finishes once the count drops to zero or below. Alerts and the
 * finally block work as in the other calls.
 */
package payroll.receipt

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.LiveDataScope
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.views.payroll_receipt.update.UpdateJalleRioActivity

class SaveJalleRioCall(
    private val scope: LiveDataScope<Void?>,
    private val activity: UpdateJalleRioActivity,
    private val receiptKey: String,
    private val context: Context,
    private val progressDialog: Dialog?
) {
    suspend fun run() {
        try {
            activity.viewModel.budgetStore.receiptFile = receiptKey
            activity.viewModel.budgetStore.save()
            // The counter is decremented only after a successful save, because an ApiException
            // jumps past this line.
            activity.saveState--
            if (activity.saveState <= 0 && activity.saveState != -999) {
                activity.finish()
            }
        } catch (exception: ApiException) {
            AlertDialogBuilder(context, 0).show(exception.message)
        } finally {
            // Always notify observers, then close the progress dialog
            scope.emit(null)
            progressDialog?.dismiss()
        }
    }
}
