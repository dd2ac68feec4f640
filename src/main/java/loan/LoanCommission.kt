/*
 * Data record of a commission: investorInterest and laffy floats plus a typeCommission label.
 */
package loan

data class LoanCommission(
    val investorInterest: Float,
    val laffy: Float,
    val typeCommission: String
) {
    override fun toString(): String =
        "GetLoanCommission(investorInterest=$investorInterest, laffy=$laffy, typeCommission=$typeCommission)"
}
