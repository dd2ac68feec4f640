/*
 * Recolors the confirm-password hint label after each edit of the confirmation field by comparing
 * it with the main password field of the same activity.
 */
package app.signup

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.password.PasswordActivity
import com.google.android.material.textfield.TextInputEditText

class ConfirmPasswordTextWatcher(private val activity: PasswordActivity) : TextWatcher {

    /**
     * The main password is read from its view on every call, so it always reflects the current
     * text; PasswordTextWatcher paints the same label when the other field changes.
     */
    override fun afterTextChanged(s: Editable?) {
        // Both sides are trimmed, as in PasswordTextWatcher.
        val password = activity.findViewById<TextInputEditText>(R.id.txtPassword).getText().toString().trim()
        val confirmPassword = s.toString().trim()

        // Both trimmed values must be non-empty and equal: "Abc12345 " against "Abc12345" turns
        // the label green with the success icon, while two empty fields stay gray with the line
        // icon.
        if(password.isNotEmpty() && password == confirmPassword){
            activity.findViewById<TextView>(R.id.lblValidateConfirmPassword).setTextColor(activity.getResources().getColor(R.color.ocean_green))
            activity.findViewById<TextView>(R.id.lblValidateConfirmPassword).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_success_password,0,0,0)
        }else{
            activity.findViewById<TextView>(R.id.lblValidateConfirmPassword).setTextColor(activity.getResources().getColor(R.color.darker_gray))
            activity.findViewById<TextView>(R.id.lblValidateConfirmPassword).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_line,0,0,0)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No necesitamos implementar esto
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // No necesitamos implementar esto
    }
}
