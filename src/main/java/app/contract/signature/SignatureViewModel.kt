package app.contract.signature

import app.account.User
import loan.Loan
import z0.w_2

/**
 * ViewModel for the contract signature screen.
 */
class SignatureViewModel : w_2() {

    var categoryRepository: Loan = Loan()
        private set

    /**
     * VerifyPasswordContinuation calls verifyPassword on this. Only this class can replace it.
     */
    var signatureRepository: User = User()
        private set
}
