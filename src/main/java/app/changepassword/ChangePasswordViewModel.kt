/*
 * Checks a password-change form in a fixed order and calls the User form's changePassword with the
 * new password only when every check passes. All three fields are trimmed in place first, so the
 * view model keeps the trimmed values afterwards. The first failed check throws an ApiException of
 * kind VALIDATION with a Spanish message and the name of the field at fault, so the caller can
 * show it on that field, and no later check runs.
 */
package app.changepassword

import androidx.lifecycle.ViewModel
import app.account.User
import app.model.ApiException
import app.model.ApiException.ErrorKind
import java.util.regex.Pattern

class ChangePasswordViewModel : ViewModel() {

    var passwordForm = User()
    var newPassword = ""
    var confirmPassword = ""

    suspend fun changePassword() {

        passwordForm.password = passwordForm.password.trim()
        newPassword = newPassword.trim()
        confirmPassword = confirmPassword.trim()

        if(passwordForm.password.isEmpty()) {
            throw ApiException(ErrorKind.VALIDATION, "La contraseña actual es requerida", "password")
        }

        if(newPassword.isEmpty()) {
            throw ApiException(ErrorKind.VALIDATION, "La nueva contraseña es requerida", "newPassword")
        }

        if (newPassword.isNotEmpty()) {
            // matches() must match the whole string, so the .* on each side lets a digit or
            // capital appear anywhere; for example, Abcdefg1 passes the length, capital and digit
            // checks.
            var numericExp = Pattern.compile(".*[0-9].*")
            var bigCharExp = Pattern.compile(".*[A-Z].*")

            // Same rules as PasswordRulesWatcher.
            if (!(newPassword.length >= 8)) {
                throw ApiException(ErrorKind.VALIDATION, "Contraseña mínimo 8 caracteres", "newPassword")
            }

            if (!bigCharExp.matcher(newPassword).matches()) {
                throw ApiException(ErrorKind.VALIDATION, "Contraseña por lo menos una mayúscula", "newPassword")
            }

            if (!numericExp.matcher(newPassword).matches()) {
                throw ApiException(ErrorKind.VALIDATION, "Contraseña por lo menos un número", "newPassword")
            }
        }

        if(confirmPassword.isEmpty()) {
            throw ApiException(ErrorKind.VALIDATION, "Favor de confirmar la nueva contraseña", "confirmPassword")
        }

        // Both values were trimmed above, so trailing spaces alone never cause a mismatch.
        if(newPassword != confirmPassword) {
            throw ApiException(ErrorKind.VALIDATION, "La nueva contraseña no coincide con la confirmación", "confirmPassword")
        }

        passwordForm.changePassword(newPassword)

    }

}
