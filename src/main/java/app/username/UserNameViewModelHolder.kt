/*
 * Holds a User in a ViewModel. setPersonalInformation forwards to that User and returns the same
 * instance.
 */
package app.username

import app.account.User

import androidx.lifecycle.ViewModel

class UserNameViewModelHolder(): ViewModel() {

    var viewModel = User()

    suspend fun setPersonalInformation() :User{
            viewModel.setPersonalInformation()
        return viewModel
    }
}
