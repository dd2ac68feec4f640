/*
 * Callback contract that hands a possibly null LoanView result back to an implementer.
 */
package app.employeelayout

import loan.LoanView

interface ActionListener {
    fun onResult(item: LoanView?)
}
