/*
 * ViewModel that holds a new CountryConfig and a new User.
 */
package detail

import androidx.lifecycle.ViewModel
import app.account.User
import app.loan.country.CountryConfig

class TransactionDetailViewModel : ViewModel() {
    val session = CountryConfig()
    val dataStore = User()
}
