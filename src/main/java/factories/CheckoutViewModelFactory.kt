package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.LoanSelectionListener
import app.checkout.CheckoutPresenter

/**
 * Creates the screen's CheckoutPresenter, handing it the listener (the screen itself).
 */
class CheckoutViewModelFactory(private val listener: LoanSelectionListener) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CheckoutPresenter(listener) as T
}
