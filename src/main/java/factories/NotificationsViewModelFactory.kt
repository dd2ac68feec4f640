package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.notifications.NotificationsListener
import app.notifications.NotificationsViewModel

/**
 * Creates the screen's NotificationsViewModel, handing it the listener (the screen itself).
 */
class NotificationsViewModelFactory(private val listener: NotificationsListener) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = NotificationsViewModel(listener) as T
}
