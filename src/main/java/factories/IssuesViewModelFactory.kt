package factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import issues.IssuesListener
import issues.IssuesViewModel

/**
 * Creates the screen's IssuesViewModel, handing it the listener (the screen itself).
 */
class IssuesViewModelFactory(private val listener: IssuesListener) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = IssuesViewModel(listener) as T
}
