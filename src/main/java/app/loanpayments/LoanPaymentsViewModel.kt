/*
 * Holds the payment and user sources the two loading coroutines read.
 */
package app.loanpayments

import androidx.lifecycle.ViewModel
import app.account.User
import app.payment.model.Payment

class LoanPaymentsViewModel : ViewModel() {
    val paymentsSource: Payment = Payment()
    val personalInfoSource: User = User()
}
