package loan

/**
 * toString uses the label GetLoanCommission; equality covers all three fields.
 */
internal data class LoanCommission(
    internal val investorInterest: Float,
    internal val laffy: Float,
    internal val typeCommission: String
) {
    override fun toString(): String =
        "GetLoanCommission(investorInterest=$investorInterest, laffy=$laffy, typeCommission=$typeCommission)"
}
