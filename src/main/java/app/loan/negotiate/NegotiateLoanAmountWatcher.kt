/*
 * Caps the loan amount field at nine characters and lets LoanTextFormats format it while this
 * watcher is detached. It then parses the comma-free text into the activity's loanAmount and the
 * view model's loan before refreshing the interest amount.
 */
package app.loan.negotiate

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.loans.ui.LoanTextFormats
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.loan.negotiate.NegotiateActivity

class NegotiateLoanAmountWatcher(private val activity: NegotiateActivity) :
    TextWatcher {

    override fun afterTextChanged(s: Editable) {
        // Deleting the excess re-triggers this watcher on the shortened text.
        if (s.length > 9) {
            s.delete(9, s.length)
        } else {
            // Detached so formatting the field does not call back into this method.
            activity.findViewById<EditText>(R.id.txtLoanAmount)
                .removeTextChangedListener(this)
            val s1 = s.toString()
            LoanTextFormats.formatAmountInput(
                s1,
                activity.findViewById(R.id.txtLoanAmount),
                null
            )
            activity.findViewById<EditText>(R.id.txtLoanAmount)
                .addTextChangedListener(this)
            activity.loanAmount = if (s.isNotEmpty()) {
                // Commas are stripped before parsing, so 1,500 becomes 1500.0.
                s.toString().replace(",", "").toFloat()
            } else {
                0f
            }
            activity.viewModel.loan.amount = activity.loanAmount
            NegotiateActivity.updateInterestAmount(activity)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
