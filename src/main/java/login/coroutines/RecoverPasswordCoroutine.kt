/*
 * Requests a password reset through the view model's api object. If that call throws no
 * ApiException, it opens ForgotPasswordActivity with the api's snapshot as the "user" extra. An
 * error shows its message in a dialog instead, and on both paths the finally block emits null and
 * dismisses the progress dialog.
 */
package login.coroutines

import android.app.Dialog
import android.content.Intent
import android.view.View
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.views.forgot_password.ForgotPasswordActivity
import co.renmetix.prestanomina.views.login_password.LoginPasswordActivity
import androidx.lifecycle.LiveDataScope

suspend fun recoverPasswordCoroutine(coroutineScope: LiveDataScope<Void?>,
                                     loginPasswordActivity: LoginPasswordActivity,
                                     it: View,
                                     progressDialog: Dialog?) {
    try {
        val api = loginPasswordActivity.viewModel.api
        api.forgotPassword()
        val forgotPasswordIntent = Intent(it.context, ForgotPasswordActivity::class.java)
        forgotPasswordIntent.putExtra("user", api.snapshot())
        loginPasswordActivity.startActivity(forgotPasswordIntent)
    } catch (ex: ApiException) {
        AlertDialogBuilder(it.context, 0).showMessage(ex.message)
    } finally {
        // The null emission only marks completion for the liveData observer.
        coroutineScope.emit(null)
        progressDialog?.dismiss()
    }
}
