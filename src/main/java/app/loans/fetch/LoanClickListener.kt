/*
 * Callback for a tapped loan; LoansFragment implements it and receives the LoanView.
 */
package app.loans.fetch

import loan.LoanView

interface LoanClickListener {
    fun onLoanClick(loan: LoanView)
}
