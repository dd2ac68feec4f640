package app.address.coroutines

import androidx.lifecycle.ViewModel
import app.address.model.AddressForm

/**
 * View model of the address screen: the address form and its requests.
 */
class RepositoryHolder : ViewModel() {
    val repository = AddressForm()
}
