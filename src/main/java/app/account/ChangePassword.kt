/*
 * Holds the current and new password together for a password change.
 */
package app.account

data class ChangePassword(
    var currentPassword: String,
    var newPassword: String
)
