package confirmphone

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.confirm_phone.ConfirmPhoneActivity

/**
 * Watcher of a code box: once a digit is typed, the focus moves on to the next box.
 */
open class NextCodeBoxWatcher(val activity: ConfirmPhoneActivity, private val nextBox: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (!s.isNullOrEmpty()) {
            activity.findViewById<EditText>(nextBox).requestFocus()
        }
    }
}

/** txtCode1 → txtCode2. */
class Code1TextWatcher(activity: ConfirmPhoneActivity) : NextCodeBoxWatcher(activity, R.id.txtCode2)

/** txtCode2 → txtCode3. */
class Code2TextWatcher(activity: ConfirmPhoneActivity) : NextCodeBoxWatcher(activity, R.id.txtCode3)

/** txtCode3 → txtCode4. */
class Code3TextWatcher(activity: ConfirmPhoneActivity) : NextCodeBoxWatcher(activity, R.id.txtCode4)
