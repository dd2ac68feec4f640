/*
 * Spinner listener that maps the selected gender label through valueMap and stores the result on
 * the view model's personalInfo.
 */
package app.profile.edit

import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.user.profile_edit.ProfileEditActivity
import com.jaiselrahman.hintspinner.HintSpinner

class GenderListener(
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
        // Runs before the hint check, so picking the hint still restyles the spinner but leaves
        // gender unchanged. An unmapped label throws on !!.
        activity.findViewById<HintSpinner>(R.id.spnGender).background =
            ContextCompat.getDrawable(activity, R.drawable.background_spinner)
        // Position 0 is the hint entry
        if (position > 0) activity.viewModel.personalInfo.gender =
            valueMap[parent!!.getItemAtPosition(position - 1).toString()]!!
    }
}
