/*
 * Holds the loan being described and the purpose repository used to load choices; getLoanDetails
 * returns loanState.toSnapshot() as a LoanView.
 */
package loan.purposes

import androidx.lifecycle.ViewModel
import app.account.User
import app.loan.model.CompanyCategory
import loan.Loan
import loan.LoanView
import purpose.Purpose

class LoanDescViewModel : ViewModel() {
    var loanState = Loan()
    private val companyCategory = CompanyCategory()
    private val userState = User()
    val purposeRepository = Purpose()

    fun getLoanDetails() : LoanView {
        return loanState.toSnapshot()
    }
}
