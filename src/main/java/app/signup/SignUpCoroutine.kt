/*
 * Runs sign-up from the password screen inside a LiveData builder scope and then sends the user
 * on. If the code field is visible, it first verifies the registration code to learn the user
 * type. It then calls the view model's signUp, copies the resulting session data into
 * App.SessionStore and PrefsStore, and starts ConfirmPhoneActivity as a new task. An ApiException
 * shows an alert; for validation errors it also moves the error highlight between the password,
 * confirmation and code fields, using activity.savedPassword to remember which one was flagged.
 * The finally block emits null and dismisses the progress dialog whether sign-up succeeds or
 * fails.
 */
package app.signup

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveDataScope
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.confirm_phone.ConfirmPhoneActivity
import co.renmetix.prestanomina.views.password.PasswordActivity
import com.google.android.material.textfield.TextInputEditText
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import prefs.PrefsStore

class SignUpCoroutine(
    private val activity: PasswordActivity,
    private val view: View,
    private val dialog: Dialog?,
) {
    /**
     * The scope's Void? type means the single emission carries no data and only marks that the
     * attempt finished.
     */
    suspend operator fun invoke(scope: LiveDataScope<Void?>) {
        try {
            // When the code field is hidden, userType stays empty, but the code text is still
            // passed to signUp. If verifyRegisterCode throws, signUp is never reached.
            val userType = if (activity.codeVisible ) { activity.viewModel.userData.verifyRegisterCode(
                activity.findViewById<EditText>(R.id.txtCode).getText().toString()).typeUser } else {""}
            activity.viewModel.signUp(activity, userType,
                activity.findViewById<EditText>(R.id.txtCode).getText().toString(),
                activity.findViewById<CheckBox>(R.id.chkAcceptTermsConditions).isChecked,
                activity.findViewById<CheckBox>(R.id.chkAcceptPrivacy).isChecked)

            // These reads depend on signUp having filled userData and are reached only when it
            // returns without throwing.
            App.SessionStore.setSessionToken(activity.viewModel.userData.sessionToken)
            App.SessionStore.setUserPhone(activity.viewModel.userData.phone)
            val userId = activity.viewModel.userData.idUser
            val prefs = PrefsStore(App.context)
            prefs.putString("userId", userId)
            // Any type other than "Employer" or "Investor", including the blank one used without a
            // code, sets the second flag; for example, "Employer" gives (false, false, true,
            // false).
            App.SessionStore.setUserRoles(false, userType != "Employer" && userType != "Investor", userType == "Employer", userType == "Investor")
            App.SessionStore.setUserIdentity(activity.viewModel.userData.idUser, activity.viewModel.userData.phone, "")
            val intent = Intent(view.context, ConfirmPhoneActivity::class.java)
            // CLEAR_TASK together with NEW_TASK empties the back stack, so pressing Back from
            // ConfirmPhoneActivity does not return to the sign-up screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)

        } catch (e: ApiException) {
            showError(e)
        } finally {
            scope.emit(null)
            dialog?.dismiss()
        }
    }

    /**
     * Always shows the message. Only VALIDATION errors restore the previously flagged field to
     * btn_rounded and then flag the one named by e.field with btn_rounded_error.
     */
    private fun showError(e: ApiException) {
        AlertDialogBuilder(view.context!!, 0).show(e.message)
        if(e.kind == ApiException.ErrorKind.VALIDATION){
            // Reset the field that was previously marked as invalid
            when (activity.savedPassword) {
                "password" -> {
                    val button = activity.findViewById<TextInputEditText>(R.id.txtPassword)
                    button!!.background = ContextCompat.getDrawable(view.context!!, R.drawable.btn_rounded)
                    // Converts 16dp to pixels and rounds by adding 0.5; at density 2.75 this gives
                    // 44 + 0.5 = 44.5, which becomes 44. It is set again because a new background
                    // drawable can replace the view's padding.
                    val padding = (16 * view.context!!.resources.displayMetrics.density + 0.5f).toInt()
                    button.setPadding(padding, 0, padding, 0)
                }
                "confirmPassword" -> {
                    val button = activity.findViewById<EditText>(R.id.txtConfirmPassword)
                    button!!.background = ContextCompat.getDrawable(view.context!!, R.drawable.btn_rounded)
                    val padding = (16 * view.context!!.resources.displayMetrics.density + 0.5f).toInt()
                    button.setPadding(padding, 0, padding, 0)
                }
                "code" -> {
                    val button = activity.findViewById<EditText>(R.id.txtCode)
                    button!!.background = ContextCompat.getDrawable(view.context!!, R.drawable.btn_rounded)
                    val padding = (16 * view.context!!.resources.displayMetrics.density + 0.5f).toInt()
                    button.setPadding(padding, 0, padding, 0)
                }
            }

            // Mark the field reported by the error as invalid
            when (e.field) {
                "password" -> {
                    val button = activity.findViewById<TextInputEditText>(R.id.txtPassword)
                    button!!.background = ContextCompat.getDrawable(view.context!!, R.drawable.btn_rounded_error)
                    val padding = (16 * view.context!!.resources.displayMetrics.density + 0.5f).toInt()
                    button.setPadding(padding, 0, padding, 0)
                }
                "confirmPassword" -> {
                    val button = activity.findViewById<EditText>(R.id.txtConfirmPassword)
                    button!!.background = ContextCompat.getDrawable(view.context!!, R.drawable.btn_rounded_error)
                    val padding = (16 * view.context!!.resources.displayMetrics.density + 0.5f).toInt()
                    button.setPadding(padding, 0, padding, 0)
                }
                "code" -> {
                    val button = activity.findViewById<EditText>(R.id.txtCode)
                    button!!.background = ContextCompat.getDrawable(view.context!!, R.drawable.btn_rounded_error)
                    val padding = (16 * view.context!!.resources.displayMetrics.density + 0.5f).toInt()
                    button.setPadding(padding, 0, padding, 0)
                }
            }
            // Requires VALIDATION errors to carry a non-null field. A name outside the three cases
            // is still stored but highlights nothing on the next error.
            activity.savedPassword = e.field!!
        }
    }
}
