package app.transaction

/**
 * Bank account an investor deposits to (GET payment-references).
 */
data class PaymentReference(
    val bank: String,
    val holder: String,
    val rfc: String,
    val clabe: String
)
