/*
 * Keeps one User object per view model as a replaceable repository, created when the view model is
 * built.
 */
package address.sheet

import androidx.lifecycle.ViewModel
import app.account.User

class AddressFileViewModel : ViewModel() {
    var repository = User()
}
