package movements

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.companies.CompaniesViewModel
import app.document.DocumentModel
import app.issue.add.IssueAddViewModel
import app.startup.InitViewModel
import app.username.UserNameViewModelHolder
import detail.TransactionDetailViewModel
import terms.PrivacyViewModel

class MovementsViewModelFactory(private val index: Int) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is ignored: the index alone picks the view model (0 movements, 2 start-up, 3 new
     * issue, 4 and 5 loan payments, 7 log-in, 8 privacy, 10 employee companies, 11 official ID,
     * 12 user name).
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (index) {
            0 -> MovementsViewModel()
            2 -> InitViewModel()
            3 -> IssueAddViewModel()
            4 -> app.loanpayments.LoanPaymentsViewModel()
            5 -> loanpayments.LoanPaymentsViewModel()
            7 -> TransactionDetailViewModel()
            8 -> PrivacyViewModel()
            10 -> CompaniesViewModel()
            11 -> DocumentModel()
            12 -> UserNameViewModelHolder()
            else -> throw IllegalArgumentException("No view model for index $index")
        } as T
    }
}
