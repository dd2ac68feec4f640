package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.transaction.util.ResultListener
import app.transaction.util.ListenerHolder

/**
 * Creates the screen's ListenerHolder, handing it the listener (the screen itself).
 */
class TransactionViewModelFactory(private val listener: ResultListener) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ListenerHolder(listener) as T
}
