/*
 * Updates the checklist of password rules each time the new-password field is edited. The trimmed
 * text is tested for a length of at least 8, at least one capital from A to Z and at least one
 * digit. Each rule's label turns green with a success icon when the rule is met and gray with a
 * line icon when it is not. The confirmation match is also rechecked against the confirm field,
 * because editing the new password can make or break that match without the confirm field's
 * watcher running.
 */
package app.changepassword

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import co.renmetix.prestanomina.R
import android.app.Activity
import java.util.regex.Pattern

class PasswordRulesWatcher(val activity: Activity) : TextWatcher{

    override fun afterTextChanged(s: Editable ?) {
        // Both sides are trimmed, as the view models do before their checks.
        val password = s.toString().trim()
        // The confirm field is looked up in the activity on every call, so it must be in the
        // activity's current layout.
        val confirmPassword = activity.findViewById<EditText>(R.id.txtConfirmPassword).text.toString().trim()
        // The patterns are compiled on every keystroke; matches() needs a whole-string match,
        // hence the .* around each character class.
        val numericExp = Pattern.compile(".*[0-9].*")
        val bigCharExp = Pattern.compile(".*[A-Z].*")

        // Length is counted after trimming, so "Abc1234 " with a trailing space counts as 7
        // characters and the rule stays gray.
        if (password.length < 8) {
            activity.findViewById<TextView>(R.id.lblPasswordMin8).setTextColor(activity.resources.getColor(R.color.darker_gray))
            activity.findViewById<TextView>(R.id.lblPasswordMin8).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_line, 0, 0, 0)
        } else {
            activity.findViewById<TextView>(R.id.lblPasswordMin8).setTextColor(activity.resources.getColor(R.color.ocean_green))
            activity.findViewById<TextView>(R.id.lblPasswordMin8).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_success_password, 0, 0, 0)
        }

        // Only the ASCII capitals A to Z count; an accented capital such as É does not meet this
        // rule.
        if (!bigCharExp.matcher(password).matches()) {
            activity.findViewById<TextView>(R.id.lblPasswordMinMayus).setTextColor(activity.resources.getColor(R.color.darker_gray))
            activity.findViewById<TextView>(R.id.lblPasswordMinMayus).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_line, 0, 0, 0)
        } else {
            activity.findViewById<TextView>(R.id.lblPasswordMinMayus).setTextColor(activity.resources.getColor(R.color.ocean_green))
            activity.findViewById<TextView>(R.id.lblPasswordMinMayus).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_success_password, 0, 0, 0)
        }

        if (!numericExp.matcher(password).matches()) {
            activity.findViewById<TextView>(R.id.lblPasswordMinNumber).setTextColor(activity.resources.getColor(R.color.darker_gray))
            activity.findViewById<TextView>(R.id.lblPasswordMinNumber).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_line, 0, 0, 0)
        } else {
            activity.findViewById<TextView>(R.id.lblPasswordMinNumber).setTextColor(activity.resources.getColor(R.color.ocean_green))
            activity.findViewById<TextView>(R.id.lblPasswordMinNumber).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_success_password, 0, 0, 0)
        }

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
