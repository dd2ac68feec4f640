/*
 * Pairs a nullable code with a device type for changing user type.
 */
package app.account

data class ChangeUserType(
    val code: String?,
    val deviceType: String
)
