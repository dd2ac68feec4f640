// Builds the company step's view model around the screen that listens to it.
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import companies.CompanyListener
import companies.CompanyViewModel

class LoanCompanyViewModelFactory(private val listener: CompanyListener) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CompanyViewModel(listener) as T
}
