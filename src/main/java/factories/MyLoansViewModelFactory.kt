package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import investor.myloans.LoanClickListener
import investor.myloans.MyLoansViewModel

/**
 * Creates the screen's MyLoansViewModel, handing it the listener (the screen itself).
 */
class MyLoansViewModelFactory(private val listener: LoanClickListener) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MyLoansViewModel(listener) as T
}
