/*
 * Carries sign-up data; phoneNumber and password are var, so they can be reassigned after
 * construction.
 */
package app.account

data class SignUpRequest (
    var phoneNumber: String,
    val idCountry: Int,
    var password: String,
    val deviceType: String,
    val pushNotificationToken: String?,
    val registerCode: String
)
