/*
 * Listener for the gender spinner. It resets the spinner background on any selection and saves the
 * option value mapped from the chosen label as the user's gender.
 */
package app.username

import android.view.View
import android.widget.AdapterView

import com.jaiselrahman.hintspinner.HintSpinner

import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.user.user_name.UserNameActivity

class GenderSelectionListener(
    val activity: UserNameActivity,
    private val options: Map<String, String>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val hintSpinner = activity.findViewById<HintSpinner>(R.id.spnGender)
        hintSpinner.background = androidx.core.content.ContextCompat.getDrawable(activity,
            R.drawable.background_spinner)

        // The hint sits at position 0 and is ignored. Position 1 reads adapter item 0. If the
        // label is not a key in options, the !! throws.
        if (position > 0) {
            val value = parent!!.getItemAtPosition(position - 1).toString()
            activity.viewModel.viewModel.gender = options[value]!!
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
