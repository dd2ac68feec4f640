/*
 * Holds the four code digits and submits them joined in order: "1", "2", "3", "4" becomes "1234".
 */
package app.confirmphone

import app.account.User
import androidx.lifecycle.ViewModel

class PhoneVerifyViewModel : ViewModel() {

    val repository : User = User()

    var code1 = ""
    var code2 = ""
    var code3 = ""
    var code4 = ""

    suspend fun submitCode() {
        val code = code1 + code2 + code3 + code4
        repository.confirmPhone(code)
    }
}
