/*
 * A ViewModel that holds four repository objects as public vars and forwards each query to one of
 * them. User, registration status and company data come from userRepo. Company categories come
 * from loanRepo, a loan snapshot from sessionRepo, and loan-request availability from
 * validationRepo.
 */
package app.employeelayout

import androidx.lifecycle.ViewModel
import app.account.GetCompanies
import app.account.GetEmployeeInfo
import app.account.RegisterStatus
import app.account.User
import app.account.GetUser
import app.issue.Issue
import app.loan.model.CompanyCategories
import app.loan.model.CompanyCategory
import loan.Loan
import loan.LoanView

class LoanRepository(val listener: ActionListener) : ViewModel() {

    var userRepo = User()
    var sessionRepo = Loan()

    var loanRepo = CompanyCategory()
    var validationRepo = Issue()

    suspend fun getMovements(): List<GetCompanies> {
        return userRepo.getCompanies()
    }

    fun getLoanRepository(): CompanyCategory {
        return loanRepo
    }

    /**
     * Despite its name, this returns company categories from loanRepo rather than anything from
     * sessionRepo.
     */
    suspend fun getLoans(): List<CompanyCategories> {
        return loanRepo.getCompanyCategories()
    }

    suspend fun getUserProfile(): GetEmployeeInfo? {
        return userRepo.getEmployeeInfo()
    }

    /**
     * Not suspending: it returns the Loan repository's current snapshot, which may be null.
     */
    fun getSession(): LoanView? {
        return sessionRepo.toSnapshot()
    }

    suspend fun getRegisterStatus(idUser: String): RegisterStatus {
        return userRepo.getRegisterStatus(idUser)
    }

    fun getUserRepository(): User {
        return userRepo
    }

    suspend fun getUser(): GetUser {
        return userRepo.getUser()
    }

    suspend fun validateLoan (idCompany: String?, idType: String?): Boolean {
        return validationRepo.isLoanRequestAvailable(idCompany, idType)
    }


}
