/*
 * Request body pairing a budget key with an employee number.
 */
package app.payroll.receipt

data class AddBudgetKey (
    val budgetKey: String,
    val employeeNumber: String,
)
