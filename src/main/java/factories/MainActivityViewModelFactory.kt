package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.employeelayout.ActionListener
import app.employeelayout.LoanRepository

/**
 * Creates the screen's LoanRepository, handing it the listener (the screen itself).
 */
class MainActivityViewModelFactory(private val listener: ActionListener) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LoanRepository(listener) as T
}
