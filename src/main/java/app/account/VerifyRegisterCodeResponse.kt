/*
 * Holds the user type returned after a register code is verified.
 */
package app.account

data class VerifyRegisterCodeResponse(
    var typeUser: String,
)
