package app.loan.confirm

import account.Account
import androidx.lifecycle.ViewModel
import app.account.User
import loan.Loan
import loan.LoanView
import purpose.Purpose

/**
 * ViewModel for the loan confirm screen; holds the repositories.
 */
class LoanConfirmViewModel : ViewModel() {

    /**
     * Each repository lives as long as this ViewModel.
     */
    val companyRepository = User()
    val loanRepository = Loan()
    val purposeRepository = Purpose()
    val bankRepository = Account()

    /**
     * Returns loanRepository's snapshot.
     */
    fun getLoanDetails(): LoanView = loanRepository.toSnapshot()
}
