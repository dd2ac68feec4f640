package app.jallerio

import app.payroll.receipt.BudgetKey
import app.payroll.receipt.JalleRio
import androidx.lifecycle.ViewModel

/**
 * Holds the BudgetKey and JalleRio that the two save calls persist.
 */
class JalleRioViewModel: ViewModel() {
    val budgetKeys = BudgetKey()
    val receipts = JalleRio()
}
