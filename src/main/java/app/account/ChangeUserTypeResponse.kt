/*
 * Holds the user type and token returned by a user type change.
 */
package app.account

data class ChangeUserTypeResponse(
    var userType: String,
    var token: String,
)
