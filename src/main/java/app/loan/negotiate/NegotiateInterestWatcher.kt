/*
 * Limits the interest field to four characters and one decimal digit, with a whole part no larger
 * than 99.9. It then stores the result as the activity's interestRate and refreshes the interest
 * amount.
 */
package app.loan.negotiate

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.loan.negotiate.NegotiateActivity

class NegotiateInterestWatcher(private val activity: NegotiateActivity) :
    TextWatcher {

    override fun afterTextChanged(s: Editable) {
        // Deleting the excess re-triggers this watcher, which then handles the shortened text.
        if (s.length > 4) {
            s.delete(4, s.length)
        } else {
            // Detached so the setText calls below do not re-enter this method.
            activity.findViewById<EditText>(R.id.txtInterest).removeTextChangedListener(this)
            var s1 = s.toString()

            activity.findViewById<EditText>(R.id.txtInterest).apply {
                // A lone dot or zero clears the field.
                if (s1 == "." || s1 == "0") {
                    setText("")
                } else {
                    // Drops the last typed character when the whole part exceeds 99.9, so 150
                    // becomes 15.
                    if (s1.length > 1 && (s1.split(".")[0].toFloatOrNull() ?: 0f) > 99.9) {
                        s1 = s1.take(s1.length - 1)
                    }
                    // A trailing .0 is dropped, so 5.0 becomes 5.
                    if (s1.length > 2 && s1.takeLast(2) == ".0") {
                        s1 = s1.take(s1.length - 2)
                    }
                    // Only one decimal digit is kept, so 5.25 becomes 5.2.
                    if (s1.contains(".")) {
                        val decimalPart = s1.split(".")[1]
                        if (decimalPart.length > 1) {
                            s1 = s1.take(s1.length - 1)
                        }
                    }
                    setText(s1)
                    setSelection(text.length)
                }
            }
            activity.findViewById<EditText>(R.id.txtInterest).addTextChangedListener(this)
            // A lone dot or zero gives a rate of 0, matching the cleared field.
            activity.interestRate = if (s.isNotEmpty() && s.toString() != "." && s.toString() != "0") {
                activity.findViewById<EditText>(R.id.txtInterest).text.toString().toFloat()
            } else {
                0f
            }

            NegotiateActivity.updateInterestAmount(activity)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
