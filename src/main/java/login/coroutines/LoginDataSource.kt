package login.coroutines

import app.account.User
import z0.w_2

class LoginDataSource : w_2() {
    /**
     * Each instance starts with a new User, and the property can be replaced.
     */
    var api: User = User()
}
