/*
 * Stores the receipt JSON on the view model's receipt object and saves it. It shares the
 * activity's save counter with the budget key save, so whichever save brings the counter to zero
 * closes the screen.
 */
package app.jallerio

import android.app.Dialog
import android.content.Context
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.views.payroll_receipt.add.JalleRioActivity
import androidx.lifecycle.LiveDataScope

class SaveJalleRioCall(
    private val activity: JalleRioActivity, private val receiptJson: String,
    private val context: Context, private val dialog: Dialog?
) {

    suspend operator fun invoke(scope: LiveDataScope<Void?>) {
        // Only ApiException shows an alert. Any other exception still emits and dismisses the
        // dialog, then propagates.
        try {
            // This is set before save() so that the saved receipt carries this JSON.
            activity.viewModel.receipts.receiptFile = receiptJson
            activity.viewModel.receipts.save()

            if (--activity.saveStatus <= 0 && activity.saveStatus != -999) {
                activity.finish()
            }
        } catch (e: ApiException) {
            AlertDialogBuilder(context, 0).showMessage(e.message)
        } finally {
            // Signal completion to observers before closing the progress dialog
            scope.emit(null)
            dialog?.dismiss()
        }
    }
}
