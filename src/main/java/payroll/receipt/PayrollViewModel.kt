/*
 * Holds one BudgetKey store and one JalleRio store, both created once per view model and never
 * reassigned.
 */
package payroll.receipt

import androidx.lifecycle.ViewModel
import app.payroll.receipt.BudgetKey
import app.payroll.receipt.JalleRio

class PayrollViewModel : ViewModel() {
    val receiptStore: BudgetKey = BudgetKey()
    val budgetStore: JalleRio = JalleRio()
}
