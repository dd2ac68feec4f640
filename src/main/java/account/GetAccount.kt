/*
 * Account data returned by getAccount; only bankName is non-nullable.
 */
package account

data class GetAccount(
    val bankName: String,
    val cardNumber: String?,
    val interbankNumber: String?,
    val balanceFile: String?,
    val comments: String?,
)
