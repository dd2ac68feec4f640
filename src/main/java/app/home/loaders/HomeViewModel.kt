/*
 * Holds form state shared by HomeFragment and its listeners; amount scales commission and interest
 * as a percentage.
 */
package app.home.loaders

import androidx.lifecycle.ViewModel
import app.account.User
import app.issue.Issue
import app.loan.model.CompanyCategory
import loan.Loan

class HomeViewModel : ViewModel() {
    var amount: Float = 0f
    val loanRequest = Loan()
    val loanOptions = User()
    var calculator = CompanyCategory()
    var profile = Issue()

}
