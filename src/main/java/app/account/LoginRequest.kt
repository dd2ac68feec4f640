/*
 * Carries login credentials and device data; only the push token may be null.
 */
package app.account

data class LoginRequest (
    val phoneNumber: String,
    val idCountry: Int,
    val password: String,
    val deviceType: String,
    val pushNotificationToken: String?)
