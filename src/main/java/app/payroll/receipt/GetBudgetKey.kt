/*
 * Stored budget key record for a user; reasonReject may be null.
 */
package app.payroll.receipt

data class GetBudgetKey (
    val idUser: Int,
    val idBudgetKey: Int,
    val budgetKey: String,
    val employeeNumber: String,
    val status: String,
    val reasonReject: String?,
)
