/*
 * Holds the registration step statuses; every status and needToUpdateLast defaults to null, while
 * hasCompany defaults to false.
 */
package app.account

data class RegisterStatus(
	val identificationStatus: String? = null,
	val userAddressStatus: String? = null,
	val accountStatus: String? = null,
	val jalleRioStatus: String? = null,
	val needToUpdateLast: Boolean? = null,
	val hasCompany: Boolean = false
)
