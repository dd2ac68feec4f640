/*
 * Saves the view model's budget keys inside a LiveData coroutine and finishes the activity when
 * the shared save counter runs out. It then emits null and dismisses the progress dialog.
 */
package app.jallerio

import android.app.Dialog
import android.content.Context
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.views.payroll_receipt.add.JalleRioActivity
import androidx.lifecycle.LiveDataScope

class SaveBudgetKeyCall(
    private val activity: JalleRioActivity, private val context: Context, private val dialog: Dialog?
) {

    suspend operator fun invoke(scope: LiveDataScope<Void?>) {
        try {
            activity.viewModel.budgetKeys.save()

            // The receipt save decrements the same counter. For example, starting at 2, this save
            // leaves 1, and the second save reaches 0 and finishes the activity. A value of -999
            // never finishes it.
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
