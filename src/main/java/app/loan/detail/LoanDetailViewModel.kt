/*
 * Holds the loan and user repositories for the loan detail screen and forwards each load to them;
 * getLoan returns the loan repository's snapshot.
 */
package app.loan.detail

import androidx.lifecycle.ViewModel
import app.account.GetEmployeeInfo
import app.account.User
import loan.ContractFileInfo
import loan.Loan
import loan.LoanDetail
import loan.LoanView

class LoanDetailViewModel : ViewModel()
{
    var loanRepository: Loan = Loan()
    var companyRepository: User = User()

    var loanFilter: String = ""

    /**
     * The loan as last loaded by the fragment; the info dialogs read its amounts.
     */
    var detail: LoanDetail = LoanDetail()

    fun getLoan() : LoanView {
        return loanRepository.toSnapshot()
    }

    suspend fun loadLoans() : List<ContractFileInfo> {
        return loanRepository.getContract()
    }

    suspend fun loadCompanyData() : GetEmployeeInfo? {
        return companyRepository.getEmployeeInfo()
    }

    /**
     * Returns the details without storing them; the fragment assigns detail itself.
     */
    suspend fun loadLoanDetails() : LoanDetail
    {
        return loanRepository.getLoanById()
    }
}
