/*
 * Creates a ViewModel chosen by the integer code fixed at construction, and modelClass plays no
 * part in the choice. Codes 0 to 10 each pick one type, and any other code yields SignViewModel.
 * For example, ViewModelFactory(3) returns LoanDetailViewModel for whatever class is requested.
 * Because the cast to T is unchecked, a caller must pass the code that matches modelClass.
 */
package app.contract.viewmodel

import app.loan.detail.LoanDetailViewModel
import app.loan.negotiate.NegotiateViewModel
import app.profile.edit.PersonalInfoViewModel
import app.loan.video.LoanVideoViewModel
import app.signup.SignUpViewModel
import app.state.ViewState
import app.upload.SignViewModel
import address.sheet.AddressFileViewModel
import loan.purposes.LoanDescViewModel
import forgotpassword.ForgotPasswordViewModel
import transactiondetail.TransactionDetailViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val vmFactory:Int): ViewModelProvider.NewInstanceFactory() {

    override
    fun <T : ViewModel> create(modelClass: Class<T>): T = with(modelClass) {
        when (vmFactory) {
            0 -> ServiceViewModel() as T
            1 -> ForgotPasswordViewModel() as T
            2 -> AddressFileViewModel() as T
            3 -> LoanDetailViewModel() as T
            4 -> NegotiateViewModel() as T
            5 -> LoanDescViewModel() as T
            6 -> LoanVideoViewModel() as T
            7 -> SignUpViewModel() as T
            8 -> TransactionDetailViewModel() as T
            9 -> ViewState() as T
            10 -> PersonalInfoViewModel() as T
            else -> SignViewModel() as T
        }
    }
}
