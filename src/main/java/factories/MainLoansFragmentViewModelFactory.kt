package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.loans.LoansListener
import app.loans.MainLoansFragmentViewModel

/**
 * Creates the screen's MainLoansFragmentViewModel, handing it the listener (the screen itself).
 */
class MainLoansFragmentViewModelFactory(private val listener: LoansListener) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MainLoansFragmentViewModel(listener) as T
}
