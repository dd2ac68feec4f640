/*
 * ViewModel holding a default-constructed User status and an initially empty message.
 */
package app.state

import app.account.User
import androidx.lifecycle.ViewModel

class ViewState: ViewModel() {
    var status: User = User()
    var message: String = ""
}
