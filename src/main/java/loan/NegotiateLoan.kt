/*
 * Immutable bundle of amount, interest, payment count, an integer risk and free-text comments.
 */
package loan

data class NegotiateLoan(
    val amount: Float,
    val interest: Float,
    val payments: Int,
    val risk: Int,
    val comments: String
)
