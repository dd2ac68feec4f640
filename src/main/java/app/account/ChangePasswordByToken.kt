/*
 * Groups phone number, country id, new password and token for resetting a password.
 */
package app.account

data class ChangePasswordByToken(
    val phoneNumber: String,
    val idCountry: Int,
    val password: String,
    val token: String
)
