/*
 * Holds the Loan on which the risk save calls approveLoan or negotiateLoan.
 */
package app.risk

import androidx.lifecycle.ViewModel
import loan.Loan

class RiskViewModel : ViewModel() {
    var state = Loan()
}
