package movements

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MovementsViewModelFactory: ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is ignored, so this factory serves MovementsViewModel requests only.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MovementsViewModel() as T
    }
}
