/*
 * Request body carrying the account fields that Account.save posts.
 */
package account

data class AddAccountRequest(
    val bankName: String,
    val cardNumber: String,
    val cardNumberConfirmation: String,
    val interbankNumber: String,
    val balanceFile: String
)
