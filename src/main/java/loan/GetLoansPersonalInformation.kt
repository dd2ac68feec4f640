/*
 * Name and surname pair, reached from GetLoans through GetLoansUser.
 */
package loan

data class GetLoansPersonalInformation(
    val name: String,
    val surname: String
)
