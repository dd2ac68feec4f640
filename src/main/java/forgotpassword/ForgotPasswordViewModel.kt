package forgotpassword

import androidx.lifecycle.ViewModel
import app.account.User
import app.model.ApiException

/**
 * Form of the forgot-password screen; the fields are bound (ProfileBindingImpl) to: password ↔
 * txtNewPassword, newPassword ↔ txtConfirmPassword, confirmPassword ↔ txtValidationCode.
 */
class ForgotPasswordViewModel : ViewModel() {

    var user = User()
    var password = ""
    var newPassword = ""
    var confirmPassword = ""

    /**
     * Sets the new password with the SMS code (the user's phone and country come from the login
     * screen); true when the server accepted it.
     */
    suspend fun submitNewPassword(): Boolean {
        if (password.trim().isNotEmpty() && password.trim() != newPassword.trim()) {
            throw ApiException(ApiException.ErrorKind.VALIDATION, "La nueva contraseña no coincide con la confirmación", "confirmPassword")
        }
        return user.changePasswordByToken(password, confirmPassword.trim())
    }
}
