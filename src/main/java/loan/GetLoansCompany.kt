/*
 * Single-field value holding the company name nested inside GetLoans.
 */
package loan

data class GetLoansCompany(val name: String)
