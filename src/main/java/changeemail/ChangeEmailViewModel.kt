package changeemail

import androidx.lifecycle.ViewModel
import app.account.User

/**
 * View model of the change-email screen: the form is the user whose email is edited.
 */
class ChangeEmailViewModel : ViewModel() {
    val userForm = User()
}
