/*
 * Holds the click listener, a loan summary, and the transaction whose loans the fragment loads.
 */
package loans

import androidx.lifecycle.ViewModel
import app.transaction.Transaction
import loan.Loan

class TransactionLoansViewModel(
    var listener: LoanClickListener,
): ViewModel() {
    var loanSummary: Loan = Loan()
    var transaction: Transaction = Transaction()
}
