package profile

import app.account.User
import identification.OfficialIdentification
import z0.w_2

/**
 * Each instance creates its own profile store and identification repository.
 */
class ProfileViewModel : w_2() {
    val profileStore = User()

    val repository = OfficialIdentification()
}
