/*
 * One payroll receipt entry with its status; reasonReject may be null.
 */
package app.payroll.receipt

data class GetJalleRio (
    val receiptFile: String,
    val status: String,
    val reasonReject: String?,
)
