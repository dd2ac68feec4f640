/*
 * Holds a loan repository and a user repository inside one view model.
 */
package melberia

import app.account.User
import androidx.lifecycle.ViewModel
import loan.Loan

class InvestorViewModel : ViewModel() {
  var loanRepository = Loan()
  var companyRepository = User()
}
