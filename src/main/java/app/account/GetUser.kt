/*
 * Holds a user's profile, with the phone number and company type nested in a GetUserInformation
 * value.
 */
package app.account

import java.util.Date

/**
 * Only the ids, flags and nullable fields have defaults, so name, surname, email, curp, birthdate
 * and user must be passed.
 */
data class GetUser(
	val idUser: Int = 0,
	val name: String,
	val surname: String,
	val company: String? =  null,
	val email: String,
	val rfc: String? =  null,
	val curp: String,
	val birthdate: Date,
	val verified: Boolean = false,
	val user: GetUserInformation,
	val addressFile: String? = null,
	val addressVerified: Boolean = false,
	val gender: String? =  null,
	val civilStatus: String? = null,
	val dependents: String? =  null,
	val budgetKey: String? = null
)
