/*
 * Builds a ViewModel chosen by the integer given at construction and ignores the requested class.
 * 0 gives PhoneVerifyViewModel, 1 to 10 give the other listed models, and any other number gives
 * PassportHandler.
 */
package app.confirmphone

import app.changepassword.ChangePasswordViewModel
import app.faqs.FaqsViewModel
import app.issue.detail.IssueDetailViewModel
import app.loan.confirm.LoanConfirmViewModel
import app.loan.issue.LoanIssueViewModel
import login.coroutines.LoginDataSource
import passport.PassportHandler
import melberia.InvestorViewModel
import profile.ProfileViewModel
import app.risk.RiskViewModel
import terms.TermsConditionsViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(val modelType: Int) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // The cast to T is unchecked, so a modelType that does not match the requested class fails
        // at the caller with a ClassCastException, not here.
        return when (modelType) {

            0 -> PhoneVerifyViewModel()
            1 -> FaqsViewModel()
            2 -> InvestorViewModel()
            3 -> IssueDetailViewModel()
            4 -> LoanIssueViewModel()
            5 -> RiskViewModel()
            6 -> LoanConfirmViewModel()
            7 -> LoginDataSource()
            8 -> TermsConditionsViewModel()
            9 -> ChangePasswordViewModel()
            10 -> ProfileViewModel()
            else -> PassportHandler()
        } as T
    }
}
