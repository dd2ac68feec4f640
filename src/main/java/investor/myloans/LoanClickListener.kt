/*
 * Declares the callback through which a tapped loan is reported.
 */
package investor.myloans

import loan.LoanView

interface LoanClickListener {
    fun onLoanClicked(loan: LoanView)
}
