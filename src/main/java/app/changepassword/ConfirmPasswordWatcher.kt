/*
 * Recolors the confirmation label each time the confirm field is edited. The label turns green
 * with a success icon when the trimmed text equals the trimmed new-password field and that field
 * is not empty; otherwise it turns gray with a line icon.
 */
package app.changepassword

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import co.renmetix.prestanomina.R
import android.app.Activity
import com.google.android.material.textfield.TextInputEditText

class ConfirmPasswordWatcher(val activity: Activity) : TextWatcher {

    override fun afterTextChanged(s: Editable ?) {
        // Both sides are trimmed, as in PasswordRulesWatcher.
        val password = activity.findViewById<TextInputEditText>(R.id.txtNewPassword).text.toString().trim()
        val confirmPassword = s.toString().trim()

        // The emptiness check stops two blank fields from counting as a match.
        // PasswordRulesWatcher runs the same check, so the label stays correct whichever field was
        // edited.
        if (password.isNotEmpty() && password == confirmPassword) {
            activity.findViewById<TextView>(R.id.lblValidateConfirmPassword).setTextColor(activity.resources.getColor(R.color.ocean_green))
            activity.findViewById<TextView>(R.id.lblValidateConfirmPassword).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_success_password, 0, 0, 0)
        } else {
            activity.findViewById<TextView>(R.id.lblValidateConfirmPassword).setTextColor(activity.resources.getColor(R.color.darker_gray))
            activity.findViewById<TextView>(R.id.lblValidateConfirmPassword).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_line, 0, 0, 0)
        }
    }

    override fun beforeTextChanged(s: CharSequence ?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence ?, start: Int, before: Int, count: Int) {}

}
