package app.status

import app.account.User
import base.BaseViewModel

class StatusViewModel: BaseViewModel() {
    /**
     * One User instance serves as repository for this view model's lifetime.
     */
    val repository = User()
}
