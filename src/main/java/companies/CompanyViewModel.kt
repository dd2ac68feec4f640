/*
 * Holds state for the company step: a fixed listener, replaceable loan, form and selection data,
 * and fixed company and search objects.
 */
package companies

import androidx.lifecycle.ViewModel
import app.account.User
import app.issue.Issue
import app.loan.model.CompanyCategory
import events.CompanyEvent
import loan.Loan
import loan.LoanView

class CompanyViewModel(val listener: CompanyListener) : ViewModel() {

    var loanData: Loan = Loan()

    val companyData: User = User()
    val searchState: CompanyEvent = CompanyEvent()

    var formState: CompanyCategory = CompanyCategory()

    var selection: Issue = Issue()

    /**
     * Converts whatever loanData currently holds, so reassigning loanData changes later results.
     */
    fun getLoan(): LoanView = loanData.toSnapshot()
}
