package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.loans.fetch.LoanClickListener
import app.loans.fetch.LoansViewModel

/**
 * Creates the screen's LoansViewModel, handing it the listener (the screen itself).
 */
class LoansViewModelFactory(private val listener: LoanClickListener) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LoansViewModel(listener) as T
}
