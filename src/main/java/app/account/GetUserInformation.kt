/*
 * Holds a phone number and an optional company type that is null unless given.
 */
package app.account

data class GetUserInformation(
	val phoneNumber: String,
	val companyType: String? =  null
)
