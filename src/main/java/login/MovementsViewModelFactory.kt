package login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.username.UserNameViewModelHolder
import detail.TransactionDetailViewModel
import terms.PrivacyViewModel

/**
 * Index-based view-model factory of the log-in, privacy and first-time personal-data screens.
 */
class MovementsViewModelFactory(private val index: Int) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (index) {
        7 -> TransactionDetailViewModel()
        8 -> PrivacyViewModel()
        12 -> UserNameViewModelHolder()
        else -> throw IllegalArgumentException("No view model for index $index")
    } as T
}
