/*
 * Asks the server to send a new confirmation code. On success it restarts the resend countdown and
 * empties the four code fields; an ApiException is shown in an alert instead. Null is emitted and
 * the progress dialog dismissed in every case.
 */
package app.confirmphone

import android.app.Dialog
import android.content.Context
import android.widget.EditText
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.confirm_phone.ConfirmPhoneActivity
import androidx.lifecycle.LiveDataScope

suspend fun LiveDataScope<Void?>.resendCodeCoroutine(
    activity: ConfirmPhoneActivity,
    context: Context,
    progressDialog: Dialog?
) {
    try {
        activity.viewModel.repository.sendCode()

        activity.startResendCountdown()

        AlertDialogBuilder(context, 0)
            .setMessage(context.getString(R.string.lblValidationCodeSentToRegisteredNumber))

        // The fields are cleared only after sendCode and the countdown succeed, so a failed
        // request keeps what the user typed.
        activity.findViewById<EditText>(R.id.txtCode1).setText("")
        activity.findViewById<EditText>(R.id.txtCode2).setText("")
        activity.findViewById<EditText>(R.id.txtCode3).setText("")
        activity.findViewById<EditText>(R.id.txtCode4).setText("")
    } catch (ex: ApiException) {
        AlertDialogBuilder(context, 0).show(ex.message)
    } finally {
        emit(null)
        progressDialog?.dismiss()
    }
}
