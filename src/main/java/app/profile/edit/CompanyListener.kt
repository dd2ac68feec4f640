/*
 * Spinner listener that stores the chosen company type in the view model. It shows the free-text
 * company field only when the mapped type is PrivateInitiative.
 */
package app.profile.edit

import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.user.profile_edit.ProfileEditActivity
import com.jaiselrahman.hintspinner.HintSpinner

class CompanyListener(
    val activity: ProfileEditActivity,
    val valueMap: Map<String, String>
) : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // The background is reset on every call, including when the hint position is picked.
        activity.findViewById<HintSpinner>(R.id.spnCompany).background =
            ContextCompat.getDrawable(activity, R.drawable.background_spinner)
        // Position 0 is the hint entry
        if (position > 0) {
            // Labels are mapped through valueMap, so the check below compares the mapped value,
            // not the label shown to the user.
            activity.viewModel.personalInfo.companyType =
                valueMap[parent!!.getItemAtPosition(position - 1).toString()]!!

            if (activity.viewModel.personalInfo.companyType == "PrivateInitiative") {
                activity.findViewById<TextView>(R.id.lblSpecify).visibility = View.VISIBLE
                activity.findViewById<EditText>(R.id.txtCompany).visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE removes both views from the layout when any other
                // type is picked.
                activity.findViewById<TextView>(R.id.lblSpecify).visibility = View.GONE
                activity.findViewById<EditText>(R.id.txtCompany).visibility = View.GONE
            }
        }
    }
}
