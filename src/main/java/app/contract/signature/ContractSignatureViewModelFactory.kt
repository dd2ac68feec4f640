package app.contract.signature

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Index-based view-model factory; index 1 creates the contract signature view model.
 */
class ContractSignatureViewModelFactory(private val index: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (index) {
        1 -> SignatureViewModel() as T
        else -> throw IllegalArgumentException("Unknown view model index $index")
    }
}
