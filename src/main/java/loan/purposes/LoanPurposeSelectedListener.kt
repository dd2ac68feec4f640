/*
 * Handles picks in the purpose spinner. Every selection resets the spinner's background. Only a
 * real purpose, not the hint at position 0, is written to the loan state as its id string, and
 * then the continue button is enabled at full opacity. The purposes come from a shared reference
 * that the loading code fills. Picking the hint later does not clear the saved id or disable the
 * button.
 */
package loan.purposes

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import androidx.core.content.ContextCompat
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.loan.step2_description.LoanDescActivity
import com.jaiselrahman.hintspinner.HintSpinner
import kotlin.jvm.internal.Ref
import purpose.GetPurposes

class LoanPurposeSelectedListener(
    private val activity: LoanDescActivity,
    private val context: Context,
    private val purposes: Ref.ObjectRef<List<GetPurposes>>
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        activity.findViewById<HintSpinner>(R.id.spnReason).background = ContextCompat.getDrawable(context, R.drawable.background_spinner)
        // Spinner positions are one ahead of the list because of the hint, so position 3 reads
        // purposes[2]; an empty list skips the update.
        if(position > 0 && (purposes.element ?: throw UninitializedPropertyAccessException("lateinit property purposes has not been initialized")).isNotEmpty()) {
            val reasonFromList = (purposes.element ?: throw UninitializedPropertyAccessException("lateinit property purposes has not been initialized"))[position - 1].idPurpose.toString()
            activity.viewModel.loanState.idPurpose = reasonFromList
            activity.findViewById<Button>(R.id.btnContinueTerms).isEnabled = true
            activity.findViewById<Button>(R.id.btnContinueTerms).alpha = 1f
        }
    }

    /**
     * Leaves the saved purpose and the button state unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
