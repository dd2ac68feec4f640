package app.state

import app.account.User
import app.viewmodel.BaseViewModel

class ViewState: BaseViewModel() {
    /**
     * Starts as a new User(), so readers never get null.
     */
    var status: User = User()
    var message: String = ""
}
