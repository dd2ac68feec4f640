/*
 * Signs the user in through the view model's api object and sends them to the next screen. A
 * successful login stores the session token and phone, then fetches user detail and profile to
 * choose the target. Unverified users go to phone confirmation, and a profile with no name leads
 * to name entry. Otherwise the target is MelbeRiaActivity or MainActivity, chosen by isInvestor. A
 * false result or ApiException shows a message dialog instead, and the finally block emits null
 * and dismisses progress on every path, early returns included.
 */
package login.coroutines

import android.app.Dialog
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.view.View
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import prefs.PrefsStore
import androidx.core.content.ContextCompat
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.confirm_phone.ConfirmPhoneActivity
import co.renmetix.prestanomina.views.investor.MelbeRiaActivity
import co.renmetix.prestanomina.views.login_password.LoginPasswordActivity
import co.renmetix.prestanomina.views.main.MainActivity
import co.renmetix.prestanomina.views.user.user_name.UserNameActivity
import com.google.android.material.textfield.TextInputEditText
import androidx.lifecycle.LiveDataScope

/**
 * Meant to run inside a liveData builder, whose scope receives one null at the end; the view
 * supplies the context for intents and dialogs.
 */
suspend fun loginCoroutine(coroutineScope: LiveDataScope<Void?>,
                           loginPasswordActivity: LoginPasswordActivity,
                           it: View,
                           progressDialog: Dialog?) {
    try {
        val api = loginPasswordActivity.viewModel.api
        val done = api.login()

        if (done) {
            // These are saved before the follow-up requests, so the token and phone stay stored
            // even if getUserDetail or getUserData throws into the catch below.
            App.SessionStore.setSessionToken(api.sessionToken)
            App.SessionStore.setUserPhone(api.phone)

            val userDetail = api.getUserDetail()
            val profile = api.getUserData()
            // The id goes through a string template, so both stores receive its text form.
            PrefsStore(App.SessionStore.getContext()).putString("userId", "${userDetail.idUser}")
            App.SessionStore.setUserIdentity("${userDetail.idUser}", userDetail.phoneNumber, profile?.email)

            if (!userDetail.verified) {
                val confirmPhoneIntent = Intent(it.context, ConfirmPhoneActivity::class.java)
                // NEW_TASK with CLEAR_TASK drops the existing back stack, so Back cannot return to
                // the login screen.
                confirmPhoneIntent.addFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK)

                // Unverified users go to phone confirmation whether or not they have a profile; a
                // profile with a name only adds the finish extra and caches the name fields.
                if (profile != null && !profile.name.isNullOrEmpty()) {
                    confirmPhoneIntent.putExtra("finish", true)
                    App.SessionStore.setUserInfo(profile.name, profile.surname, profile.email)
                }

                loginPasswordActivity.startActivity(confirmPhoneIntent)
                return
            }

            if (profile != null && profile.name.isNotEmpty()) {
                App.SessionStore.setUserInfo(profile.name, profile.surname, profile.email)
                // The stored verified flag comes from the profile, not from userDetail.
                PrefsStore(App.SessionStore.getContext()).putBoolean("verified", profile.verified)

                if (loginPasswordActivity.viewModel.api.isInvestor) {
                    val mainIntent = Intent(it.context, MelbeRiaActivity::class.java)
                    mainIntent.addFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK)
                    loginPasswordActivity.startActivity(mainIntent)
                    return
                } else {
                    val mainIntent = Intent(it.context, MainActivity::class.java)
                    mainIntent.addFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK)
                    // Loan and category are forwarded only when the incoming intent carried a
                    // loan; a missing category becomes an empty string.
                    if (loginPasswordActivity.intent.extras?.getSerializable("loan") != null) {
                        mainIntent.putExtra("loan", loginPasswordActivity.intent.extras?.getSerializable("loan"))
                        mainIntent.putExtra("category", loginPasswordActivity.intent.extras?.getString("category", ""))
                    }
                    if (loginPasswordActivity.intent.extras?.getString("idIssue") != null) {
                        mainIntent.putExtra("idIssue", loginPasswordActivity.intent.extras?.getString("idIssue", ""))
                    }
                    loginPasswordActivity.startActivity(mainIntent)
                    return
                }
            } else {
                val userNameIntent = Intent(it.context, UserNameActivity::class.java)
                userNameIntent.addFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK)
                loginPasswordActivity.startActivity(userNameIntent)
                return
            }
        } else {
            val dialog = AlertDialogBuilder(it.context, 0)
            dialog.showMessage("${loginPasswordActivity.getString(R.string.lblUserOrPasswordIncorrect)}")
        }
    } catch (ex: ApiException) {
        val dialog = AlertDialogBuilder(it.context, 0)
        dialog.showMessage(ex.message)

        // Validation errors also mark the password field with the error background.
        if (ex.kind == ApiException.ErrorKind.VALIDATION) {
            val context = it.context
            loginPasswordActivity.findViewById<TextInputEditText>(R.id.txtPassword).background =
                ContextCompat.getDrawable(context, R.drawable.btn_rounded_error)
            // Converts 16dp to pixels with rounding: at density 2.75, 16*2.75+0.5 = 44.5,
            // truncated to 44 px for left and right padding.
            val marginPx = (16 * context.resources.displayMetrics.density + 0.5f).toInt()
            loginPasswordActivity.findViewById<TextInputEditText>(R.id.txtPassword).setPadding(marginPx, 0, marginPx, 0)
        }
    } finally {
        // Emitting null tells the LiveData observer that the login work has ended, whatever the
        // outcome.
        coroutineScope.emit(null)
        progressDialog?.dismiss()
    }
}
