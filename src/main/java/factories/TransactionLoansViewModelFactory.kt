package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import loans.LoanClickListener
import loans.TransactionLoansViewModel

/**
 * Creates the screen's TransactionLoansViewModel, handing it the listener (the screen itself).
 */
class TransactionLoansViewModelFactory(private val listener: LoanClickListener) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = TransactionLoansViewModel(listener) as T
}
