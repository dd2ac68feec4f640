/*
 * Immutable record pairing integer loan and pending-transaction counts with float amount and
 * interest.
 */
package loan

data class InvestorLoanCounter(
    val loans: Int,
    val amount: Float,
    val interest: Float,
    val pendingTransactions: Int
)
