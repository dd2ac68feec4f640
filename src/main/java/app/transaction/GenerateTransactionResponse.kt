/*
 * Response holding a generated transaction's id, with equality, hash and text all based on that
 * id.
 */
package app.transaction

class GenerateTransactionResponse {
    var idTransaction = 0
        private set

    override fun equals(other: Any?): Boolean {
        return (this === other) or (other is GenerateTransactionResponse && idTransaction == other.idTransaction)
    }

    override fun hashCode() = idTransaction

    override fun toString() = "GenerateTransactionResponse(idTransaction=$idTransaction)"
}
