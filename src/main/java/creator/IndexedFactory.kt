/*
 * Builds view models from a number fixed at construction, not from the class that is asked for.
 */
package creator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import changeemail.ChangeEmailViewModel

/**
 * Index-based view-model factory; index 9 creates the change-email view model.
 */
class IndexedFactory(private val index: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (index) {
        // modelClass is ignored: 9 gives a ChangeEmailViewModel for any request, and any other
        // number throws.
        9 -> ChangeEmailViewModel() as T
        else -> throw IllegalArgumentException("Unknown view model index $index")
    }
}
