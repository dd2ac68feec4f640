/*
 * Keeps the Loan the reject screen acts on inside a ViewModel.
 */
package app.loan.reject

import loan.Loan

import androidx.lifecycle.ViewModel

class LoanRejectViewModel : ViewModel() {

    var state = Loan ()
}
