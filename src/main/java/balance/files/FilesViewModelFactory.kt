/*
 * Builds a FilesViewModel bound to the given listener, whatever model class is requested.
 */
package balance.files

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FilesViewModelFactory(private val listener: BalanceSelectListener) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FilesViewModel(listener) as T
    }
}
