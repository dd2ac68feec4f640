package app.transaction

/**
 * Body of POST transactions/{id}/bank-reference: the bank's reference of the deposit.
 */
data class AddBankReference(
    val reference: String
)
