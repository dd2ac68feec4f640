/*
 * Holds the loan being edited and a separate float amount; currentCommissions builds a fresh
 * snapshot from state on every read.
 */
package app.loan.terms

import androidx.lifecycle.ViewModel
import loan.Loan
import loan.LoanView

class LoanTermsViewModel : ViewModel() {

    var state = Loan()
    var loanAmount = 0f

    val currentCommissions: LoanView
        get() = state.toSnapshot()
}
