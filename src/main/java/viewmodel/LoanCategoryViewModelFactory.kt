// Builds the category step's view model around the screen that listens to it.
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.loan.category.CategoryListener
import app.loan.category.CategoryViewModel

class LoanCategoryViewModelFactory(private val listener: CategoryListener) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CategoryViewModel(listener) as T
}
