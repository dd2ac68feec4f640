/*
 * Keeps the salary-advance screen's state across configuration changes: the tax percentage, the
 * calculator filled by refreshViews, the user, and the selected company category.
 */
package app.syrefen

import androidx.lifecycle.ViewModel
import app.account.User
import app.loans.ui.InterestCalculator
import app.issue.Issue
import app.loan.model.CompanyCategory
import loan.Loan

class SyreFenViewModel : ViewModel() {

    var percentage : Float = 0F
    val calculator = Loan()
    val dataForm = User()
    val loanSettings = InterestCalculator()
    var loanData = CompanyCategory()
    var loanRequests = Issue()

    suspend fun loadLoanItems() = loanData.getCompanyCategories()
}
