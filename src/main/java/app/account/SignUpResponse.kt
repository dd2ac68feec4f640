/*
 * Holds a token string with a user id that defaults to 0.
 */
package app.account

data class SignUpResponse(
	val token: String,
	val idUser: Int = 0
)
