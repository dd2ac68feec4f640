/*
 * Holds ten personal-detail strings, all required and non-null, with no defaults.
 */
package app.account

data class SetPersonalInformation(
	val name: String,
	val surname: String,
	val company: String,
	val email: String,
	val rfc: String,
	val curp: String,
	val civilStatus: String,
	val dependents: String,
	val gender: String,
	val budgetKey: String
)
