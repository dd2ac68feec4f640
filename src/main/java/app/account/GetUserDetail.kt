/*
 * Pairs a user id with a phone number and a verified flag that defaults to false.
 */
package app.account

data class GetUserDetail(
	val idUser: Int = 0,
	val phoneNumber: String,
	val verified: Boolean = false
)
