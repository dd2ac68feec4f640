/*
 * ViewModel that holds a loan source, a transaction and the listener it was built with.
 */
package app.checkout

import androidx.lifecycle.ViewModel
import app.transaction.Transaction
import loan.Loan

class CheckoutPresenter(
    val listener: LoanSelectionListener
) : ViewModel() {
    var loanRepository = Loan()

    var transaction = Transaction()
}
