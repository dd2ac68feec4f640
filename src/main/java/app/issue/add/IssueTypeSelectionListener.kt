/*
 * Handles picks in the issue-type spinner. Every pick restyles the spinner. When a real type is
 * chosen, its id is copied into the form held by the activity's view model, and the continue
 * button is enabled. The type list comes through a reference shared with the loading coroutine, so
 * the listener sees the list once it has been loaded.
 */
package app.issue.add

import android.view.View
import android.widget.AdapterView
import android.widget.Button
import androidx.core.content.ContextCompat
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.issue.add.IssueAddActivity
import com.jaiselrahman.hintspinner.HintSpinner
import app.issue.IssueType
import kotlin.jvm.internal.Ref

class IssueTypeSelectionListener(
    private val activity: IssueAddActivity,
    private val types: Ref.ObjectRef<List<IssueType>>
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The background is reset on every selection, the hint entry at position 0 included.
        activity.findViewById<HintSpinner>(R.id.spnType).background =
            ContextCompat.getDrawable(activity, R.drawable.background_spinner)
        // Position 0 is the hint entry, so real types start at index 1
        if (position > 0 && types.element.isNotEmpty()) {
            val selectedType = types.element
            // For example, position 3 selects types[2], because the hint takes up the first slot.
            activity.viewModel.formState.idType = selectedType[position - 1]._id
            // Nothing here disables the button again, so it stays enabled after the first real
            // pick.
            activity.findViewById<Button>(R.id.btnContinueTerms).apply {
                isEnabled = true
                alpha = 1f
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
