/*
 * Holds a Payment repository and a User state object that survive configuration changes.
 */
package loanpayments

import app.account.User
import androidx.lifecycle.ViewModel
import app.payment.model.Payment

class LoanPaymentsViewModel : ViewModel() {
    var repository = Payment()
    var paymentsState = User()
}
