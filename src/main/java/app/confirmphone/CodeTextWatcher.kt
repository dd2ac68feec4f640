/*
 * Watches a code input field and, once it holds at least one character after an edit, closes the
 * soft keyboard and asks the activity to activate the account. The other two callbacks are empty.
 */
package app.confirmphone

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.confirm_phone.ConfirmPhoneActivity

class CodeTextWatcher(val activity: ConfirmPhoneActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {

        if (s.toString().length > 0) {

            // A new View stands in when nothing has focus, so there is always a view to take a
            // window token from.
            val focusedView = activity.currentFocus ?: View(this.activity)
            val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focusedView.windowToken, 0)

            activity.activateAccount(activity.findViewById<EditText>(R.id.txtCode4))
        }
    }
}
