/*
 * Holds a Loan and a User, both readable from outside but assignable only within this class.
 */
package app.contract.signature

import app.account.User
import loan.Loan
import androidx.lifecycle.ViewModel

/**
 * ViewModel for the contract signature screen.
 */
class SignatureViewModel : ViewModel() {

    var categoryRepository: Loan = Loan()
        private set

    var signatureRepository: User = User()
        private set
}
