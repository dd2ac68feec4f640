/*
 * Wrapper that links GetLoans to a GetLoansPersonalInformation name pair.
 */
package loan

data class GetLoansUser(val personalInformation: GetLoansPersonalInformation)
