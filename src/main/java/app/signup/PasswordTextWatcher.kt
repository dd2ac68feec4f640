/*
 * Drives the live checklist under the password field. After each edit it re-checks three strength
 * rules and the match with the confirmation field, and paints each hint label green with a success
 * icon or gray with a line icon. Each check is independent, so one keystroke can change several
 * labels. The match label is shared with ConfirmPasswordTextWatcher, and whichever field changed
 * last sets it; both watchers use the same trimmed-equality rule, so they agree.
 */
package app.signup

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.password.PasswordActivity
import java.util.regex.Pattern

class PasswordTextWatcher(private val activity: PasswordActivity) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // Both sides are trimmed, as SignUpViewModel does before its checks.
        val password = s.toString().trim()
        val confirmPassword = activity.findViewById<EditText>(R.id.txtConfirmPassword).getText().toString().trim()

        // matches() must cover the whole string, hence the leading and trailing .*, so one ASCII
        // capital anywhere is enough; accented capitals such as "Á" do not satisfy it.
        val patternUpperCase = Pattern.compile(".*[A-Z].*") // MAYUSCULAS
        val patternNumber = Pattern.compile(".*[0-9].*") // NUMEROS

        // Length counts UTF-16 chars after trimming, so "Abcdefg " (seven letters plus a space)
        // becomes seven chars and fails the 8-char minimum.
        if(password.length >= 8){
            activity.findViewById<TextView>(R.id.lblPasswordMin8).setTextColor(activity.getResources().getColor(R.color.ocean_green))
            activity.findViewById<TextView>(R.id.lblPasswordMin8).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_success_password,0,0,0)
        }else{
            activity.findViewById<TextView>(R.id.lblPasswordMin8).setTextColor(activity.getResources().getColor(R.color.darker_gray))
            activity.findViewById<TextView>(R.id.lblPasswordMin8).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_line,0,0,0)
        }

        if(patternUpperCase.matcher(password).matches()){
            activity.findViewById<TextView>(R.id.lblPasswordMinMayus).setTextColor(activity.getResources().getColor(R.color.ocean_green))
            activity.findViewById<TextView>(R.id.lblPasswordMinMayus).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_success_password,0,0,0)
        }else{
            activity.findViewById<TextView>(R.id.lblPasswordMinMayus).setTextColor(activity.getResources().getColor(R.color.darker_gray))
            activity.findViewById<TextView>(R.id.lblPasswordMinMayus).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_line,0,0,0)
        }

        // Only ASCII digits 0-9 satisfy this rule.
        if(patternNumber.matcher(password).matches()){
            activity.findViewById<TextView>(R.id.lblPasswordMinNumber).setTextColor(activity.getResources().getColor(R.color.ocean_green))
            activity.findViewById<TextView>(R.id.lblPasswordMinNumber).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_success_password,0,0,0)
        }else{
            activity.findViewById<TextView>(R.id.lblPasswordMinNumber).setTextColor(activity.getResources().getColor(R.color.darker_gray))
            activity.findViewById<TextView>(R.id.lblPasswordMinNumber).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_line,0,0,0)
        }

        // This repeats the confirmation check, so editing the main password after the confirmation
        // was filled also updates the match label. For example, changing "Abc12345" to "Abc1234"
        // here, with "Abc12345" still in the confirmation field, turns it gray.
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
