/*
 * Holds the profile screen's user store and identification repository, one of each per view model.
 */
package profile

import app.account.User
import identification.OfficialIdentification
import androidx.lifecycle.ViewModel

class ProfileViewModel : ViewModel() {
    val profileStore = User()

    val repository = OfficialIdentification()
}
