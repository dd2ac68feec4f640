/*
 * Holds a company's name and RFC plus an id that defaults to 0.
 */
package app.account

data class GetCompanies(
    val idCompany: Int = 0,
    val name: String,
    val RFC: String
)
