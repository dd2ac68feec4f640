/*
 * A ViewModel that keeps one replaceable User in api across configuration changes.
 */
package login.coroutines

import app.account.User
import androidx.lifecycle.ViewModel

class LoginDataSource : ViewModel() {
    var api: User = User()
}
