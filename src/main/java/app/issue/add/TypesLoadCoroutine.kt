/*
 * Loads issue types as a suspend block run by a LiveData builder. It fetches the list through the
 * activity's view model and stores it in the reference that the selection listener reads. It then
 * fills the type spinner with the type names behind a hint entry. An ApiException shows an alert.
 * In every case the block emits null and closes the optional progress dialog.
 */
package app.issue.add

import android.app.Dialog
import app.issue.IssueType
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.issue.add.IssueAddActivity
import com.jaiselrahman.hintspinner.HintSpinner
import com.jaiselrahman.hintspinner.HintSpinnerAdapter
import kotlin.jvm.internal.Ref
import androidx.lifecycle.LiveDataScope

class TypesLoadCoroutine(
    private val types: Ref.ObjectRef<List<IssueType>>,
    private val activity: IssueAddActivity,
    private val dialog: Dialog?

) : suspend (LiveDataScope<Void?>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Void?>) {
        try {
            types.element = activity.viewModel.typesRepository.getIssueTypes()
            val descriptions = types
                .element
                .map { it.name }
            // The hint adapter shows the hint ahead of the names, which is why the listener
            // subtracts one from positions.
            activity.findViewById<HintSpinner>(R.id.spnType).setAdapter(
                HintSpinnerAdapter(activity, descriptions, "Selecciona un tipo")
            )
        } catch (ex: ApiException) {
            // Only ApiException is caught here. Other exceptions still pass through the finally
            // block before they propagate.
            AlertDialogBuilder(activity, 0).show(ex.message)
        } finally {
            // Emitting null only signals that loading has finished, since no data is carried.
            scope.emit(null)
            dialog?.dismiss()
        }
    }
}
