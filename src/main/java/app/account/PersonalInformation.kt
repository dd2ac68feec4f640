/*
 * Wraps a SetPersonalInformation value together with a required company type string.
 */
package app.account

data class PersonalInformation(
	val companyType: String,
	val personalInformation: SetPersonalInformation)
