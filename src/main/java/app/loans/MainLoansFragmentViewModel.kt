/*
 * Keeps the loans state and the listener that receives selected loans.
 */
package app.loans

import androidx.lifecycle.ViewModel
import loan.Loan

class MainLoansFragmentViewModel(var listener: LoansListener) : ViewModel(){

    var state: Loan = Loan()
}
