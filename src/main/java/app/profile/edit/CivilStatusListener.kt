/*
 * Spinner listener that writes the chosen civil status into the edit screen's view model. It turns
 * the label shown in the spinner into the stored value through valueMap.
 */
package app.profile.edit

import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.user.profile_edit.ProfileEditActivity
import com.jaiselrahman.hintspinner.HintSpinner

class CivilStatusListener(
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
        activity.findViewById<HintSpinner>(R.id.spnCivilStatus).background =
            ContextCompat.getDrawable(activity, R.drawable.background_spinner)
        // Position 0 is the hint entry
        if (position > 0) {
            // Item position - 1 reads the label shifted by the hint, so position 2 reads item 1. A
            // label missing from valueMap throws on !!.
            activity.viewModel.personalInfo.civilStatus =
                valueMap[parent!!.getItemAtPosition(position - 1).toString()]!!
        }
    }
}
