package app.account

/**
 * Body of companies/associate: the company's association code.
 */
data class AssociateCompany(
    val code: String
)
