/*
 * Immutable value holding an amount, an interest amount and a payment count, compared by field
 * values.
 */
package loan

data class GetLoanOriginal(
    val amount: Float,
    val interestAmount: Float,
    val payments: Int
)
