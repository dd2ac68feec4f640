package confirmphone

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.confirm_phone.ConfirmPhoneActivity

/**
 * Watcher of the code box txtCode2: once a digit is typed, the focus moves on to txtCode3.
 */
class Code2TextWatcher(val activity: ConfirmPhoneActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (!s.isNullOrEmpty()) {
            activity.findViewById<EditText>(R.id.txtCode3).requestFocus()
        }
    }
}
