package app.jallerio

import app.payroll.receipt.BudgetKey
import app.payroll.receipt.JalleRio
import lifecycle.BaseViewModel

/**
 * Holds the BudgetKey and JalleRio that the two save calls persist.
 */
class JalleRioViewModel: BaseViewModel() {
    val budgetKeys = BudgetKey()
    val receipts = JalleRio()
}
