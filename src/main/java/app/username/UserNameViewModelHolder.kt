package app.username

import app.account.User

import z0.w_2

class UserNameViewModelHolder(): w_2() {

    var viewModel = User()

    /**
     * Returns the held User itself after setPersonalInformation finishes, not a copy.
     */
    suspend fun setPersonalInformation() :User{
            viewModel.setPersonalInformation()
        return viewModel
    }
}
