/*
 * Holds the User being edited and saves it through that User's own setPersonalInformation call.
 */
package app.profile.edit

import androidx.lifecycle.ViewModel
import app.account.User

class PersonalInfoViewModel : ViewModel() {

    var personalInfo = User()

    suspend fun setPersonalInformation(): User {
        personalInfo.setPersonalInformation()
        return personalInfo
    }
}
