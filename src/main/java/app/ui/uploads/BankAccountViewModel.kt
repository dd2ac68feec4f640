package app.ui.uploads

import account.Account
import androidx.lifecycle.ViewModel
import co.renmetix.prestanomina.App

/**
 * View model of the bank-account screen: the account form, filled from the stored account.
 */
class BankAccountViewModel : ViewModel() {
    val account = Account()

    suspend fun loadAccount() {
        val stored = account.getAccount(App.SessionStore.getUser().idUser) ?: return
        account.bankName = stored.bankName
        account.interbankNumber = stored.interbankNumber ?: ""
        account.cardNumber = stored.cardNumber ?: ""
        account.balanceFile = stored.balanceFile ?: ""
    }
}
