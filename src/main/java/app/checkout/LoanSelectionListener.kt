/*
 * Callback that receives a loan view, which may be null, and an amount as text.
 */
package app.checkout

import loan.LoanView

interface LoanSelectionListener {

    fun onResult(
        loan: LoanView?,
        amount: String
    )
}
