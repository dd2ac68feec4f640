/*
 * Decides, inside a LiveData coroutine, whether the signed-in user may go on to company
 * verification or must first confirm identity. It reads the registration status through the
 * activity's view model and the company type from the activity's profile. It then calls one of two
 * activity methods. An ApiException is shown in an alert instead.
 */
package app.employeelayout

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.views.main.MainActivity
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException

fun addLoanCall(
        activity: MainActivity,
        context: Context,
        currentDialog: Dialog?
    ): LiveData<Void?> = liveData {
            try {
                val viewModel = activity.viewModel
                val idUser = App.SessionStore.getUser().idUser
                val status = viewModel.getRegisterStatus(idUser)
                val profileResponse = activity.personalInformation
                val government = profileResponse.user.companyType
                // Identification, address and account must all be Validated; jalleRioStatus is
                // required only when the company type is PueblaGovernment.
                val allValidated = status.identificationStatus == "Validated" &&
                        status.userAddressStatus == "Validated" &&
                        status.accountStatus == "Validated" &&
                        (status.jalleRioStatus == "Validated" || government != "PueblaGovernment")
                if (allValidated) {
                    activity.verifyCompany()
                } else {
                    activity.showConfirmIdentityDialog()
                }
            } catch (e: ApiException) {
                AlertDialogBuilder(context, 0).showMessage(e.message!!)
            } finally {
                // Emitting null in finally signals completion on success and on failure, and the
                // dialog is dismissed after that.
                emit(null)
                currentDialog?.dismiss()
            }
    }
