/*
 * Callback through which a selected loan reaches its owner.
 */
package app.loans

import loan.LoanView

interface LoansListener {
    fun onLoanSelected(loan: LoanView)
}
