/*
 * Callback that takes the clicked LoanView; TransactionLoansFragment implements it.
 */
package loans

import loan.LoanView

interface LoanClickListener {
    fun onLoanClicked(loan: LoanView)
}
