/*
 * Role and email flags, each false unless set, and independent of one another.
 */
package app.account

data class ExistUser(
    var isAdmin: Boolean = false,
    var isEmployee: Boolean = false,
    var isEmployer: Boolean = false,
    var isInvestor: Boolean = false,
    var hasEmail: Boolean = false
)
