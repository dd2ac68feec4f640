// Builds the terms step's view model.
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.loan.terms.LoanTermsViewModel

/**
 * The requested class is not checked: every call returns a new LoanTermsViewModel, cast unchecked
 * to the asked type T.
 */
class LoanTermsViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LoanTermsViewModel() as T
}
