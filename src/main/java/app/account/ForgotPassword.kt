/*
 * Identifies an account by phone number and country id for password recovery.
 */
package app.account

data class ForgotPassword(
    val phoneNumber: String,
    val idCountry: Int
)
