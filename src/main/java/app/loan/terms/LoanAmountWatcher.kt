/*
 * Reformats the loan amount field after each edit and pushes its numeric value into the activity's
 * loan state. The watcher removes itself while formatting, so its own text change does not call
 * afterTextChanged again, then re-adds itself and refreshes the loan summary.
 */
package app.loan.terms

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.loans.ui.LoanTextFormats
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.loan.step3_terms.LoanTermsActivity

class LoanAmountWatcher(val activity: LoanTermsActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        activity.findViewById<EditText>(R.id.txtLoanAmount).removeTextChangedListener(this)
        LoanTextFormats.formatAmountInput(s.toString(), activity.findViewById<EditText>(R.id.txtLoanAmount), activity.category.maxLoanAmount)
        activity.findViewById<EditText>(R.id.txtLoanAmount).addTextChangedListener(this)
        val amount = activity.findViewById<EditText>(R.id.txtLoanAmount).text.toString()
        // Commas are removed before parsing, so "12,500" gives 12500f; an empty field gives 0f.
        val actualAmount = if (amount.isNotEmpty()) amount.replace(",", "").toFloat() else 0f
        activity.viewModel.state.amount = actualAmount
        LoanTermsActivity.updateLoanSummary(activity)
    }
}
