/*
 * Listener for the company spinner. Any selection restyles the spinner. A real choice stores the
 * mapped company type on the user and then decides which follow-up inputs are shown. The specify
 * label and text field belong to one case, the budget-key label and spinner to another. Every
 * choice first hides all four views, then reveals only the group that matches the new type.
 */
package app.username

import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView

import com.jaiselrahman.hintspinner.HintSpinner

import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.user.user_name.UserNameActivity

class CompanySelectionListener(
    val activity: UserNameActivity,
    private val options: Map<String, String>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val hintSpinner = activity.findViewById<HintSpinner>(R.id.spnCompany)
        hintSpinner.background = androidx.core.content.ContextCompat.getDrawable(activity,
            R.drawable.background_spinner)

        // Position 0 acts as the hint and leaves both the type and the visibility unchanged.
        // Position 2 reads adapter item 1.
        if (position > 0) {
            val value = parent!!.getItemAtPosition(position - 1).toString()
            activity.viewModel.viewModel.companyType = options[value]!!

            // Hiding all four views first keeps the fields of an earlier choice from staying
            // visible after switching.
            activity.findViewById<TextView>(R.id.lblSpecify).visibility = View.GONE
            activity.findViewById<EditText>(R.id.txtCompany).visibility = View.GONE
            activity.findViewById<TextView>(R.id.lblBudgetKey).visibility = View.GONE
            activity.findViewById<HintSpinner>(R.id.spnBudgetKey).visibility = View.GONE

            // The type was just set from the map. PrivateInitiative shows the specify inputs and
            // PueblaGovernment shows the budget-key inputs. Any other value leaves all four
            // hidden.
            if (activity.viewModel.viewModel.companyType == "PrivateInitiative") {
                activity.findViewById<TextView>(R.id.lblSpecify).visibility = View.VISIBLE
                activity.findViewById<EditText>(R.id.txtCompany).visibility = View.VISIBLE
            } else if (activity.viewModel.viewModel.companyType == "PueblaGovernment") {
                activity.findViewById<TextView>(R.id.lblBudgetKey).visibility = View.VISIBLE
                activity.findViewById<HintSpinner>(R.id.spnBudgetKey).visibility =
                    View.VISIBLE
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
