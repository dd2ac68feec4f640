/*
 * Loads loan purposes from the activity's view model, stores them in the shared reference, and
 * fills the spnReason spinner with their names under a hint entry. If the loan state already has a
 * purpose id, the matching entry is selected again. API errors become an alert, and in every case
 * the scope emits null and the progress dialog is dismissed. The shared reference lets other code
 * holding the same reference, such as the selection listener, read the loaded list.
 */
package loan.purposes

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.LiveDataScope
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.loan.step2_description.LoanDescActivity
import com.jaiselrahman.hintspinner.HintSpinner
import com.jaiselrahman.hintspinner.HintSpinnerAdapter
import kotlin.jvm.internal.Ref
import purpose.GetPurposes

class LoadPurposesCoroutine(
    private val purposesState: Ref.ObjectRef<List<GetPurposes>>,
    private val activity: LoanDescActivity,
    private val context: Context,
    private val dialog: Dialog?
) {
    suspend fun run (scope: LiveDataScope<Void?>) {
        try {
            // Written into the reference rather than a local so holders of the same reference see
            // the list.
            purposesState.element = activity.viewModel.purposeRepository.getPurposes()
            val adapter = HintSpinnerAdapter(
                context,
                (purposesState.element ?: throw UninitializedPropertyAccessException("lateinit property purposes has not been initialized")).map { it.name },
                activity.getString(R.string.lblSelectPurpose)
            )
            activity.findViewById<HintSpinner>(R.id.spnReason).adapter = adapter

            if(activity.viewModel.loanState.idPurpose .isNotEmpty()) {
                // Ids are compared as strings because the loan state keeps idPurpose as text; no
                // match gives -1.
                val index = (purposesState.element ?: throw UninitializedPropertyAccessException("lateinit property purposes has not been initialized")).indexOfFirst { element ->
                    element.idPurpose.toString() == activity.viewModel.loanState.idPurpose
                }
                if (index >= 0)
                    // Position 0 is the hint, so purpose index 2 becomes spinner position 3.
                    activity.findViewById<HintSpinner>(R.id.spnReason).setSelection(index + 1)
            }

        } catch (e: ApiException) {
            AlertDialogBuilder(context, 0)
                .show(e.message)
        } finally {
            // lets the observer know the call has finished
            scope.emit(null)
            dialog?.dismiss()
        }
    }
}
