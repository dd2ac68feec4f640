/*
 * Holds the click listener plus replaceable filter and loan data for the loans screen.
 */
package app.loans.fetch

import androidx.lifecycle.ViewModel
import app.address.model.AddressForm
import loan.Loan

class LoansViewModel(var listener: LoanClickListener) : ViewModel() {

    var filters: AddressForm = AddressForm()

    var loanData: Loan = Loan()
}
