/*
 * Lets a user set a new password using a validation code. onCreate binds the view model to the
 * layout, seeds it with the user from the intent and attaches password watchers. changePassword
 * submits through the view model inside a liveData coroutine. On success it shows a message and
 * closes; on failure it shows an error, and for validation errors it moves the error outline to
 * the field the server named. activeField carries the flagged field from one submission to the
 * next.
 */
package co.renmetix.prestanomina.views.forgot_password

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import app.contract.viewmodel.ViewModelFactory
import app.databinding.ProfileBinding3
import app.changepassword.ConfirmPasswordWatcher
import forgotpassword.ForgotPasswordViewModel
import app.changepassword.PasswordRulesWatcher
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import app.model.ApiException.ErrorKind
import co.renmetix.prestanomina.R
import app.account.UserInfo
import base.ProgressDialogBuilder
import kotlinx.android.synthetic.main.activity_forgot_password.*

class ForgotPasswordActivity : AppCompatActivity() {

    // Assigned in onCreate before binding; changePassword relies on it being initialised.
    lateinit var viewModel: ForgotPasswordViewModel
    // Name of the field currently drawn with the error background, empty when none; the next
    // validation error uses it to clear the old highlight first.
    var activeField = ""

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    // The clicked view serves only as the context for dialogs and drawables.
    fun changePassword(view: View) {

        val progress = ProgressDialogBuilder(this).create(false, null)
        progress?.show()
        // The block runs once VoidCallback observes it; the finally step emits and dismisses the
        // progress dialog whatever the outcome.
        liveData<Void?> {
            try {
                // A false result is shown as a wrong validation code, while errors reported by the
                // server arrive as ApiException instead.
                val success = viewModel.submitNewPassword()
                if (success) {
                    AlertDialogBuilder(view.getContext(), 0)
                        .showSuccess(
                            this@ForgotPasswordActivity.getString(R.string.lblPasswordUpdatedCorrectly),
                            R.color.ocean_green
                        )
                    // The screen closes right after the success dialog is shown.
                    finish()
                } else {
                    AlertDialogBuilder(view.getContext(), 0).showError(
                        this@ForgotPasswordActivity.getString(R.string.lblValidationCodeIncorrect)
                    )
                }
            } catch (e: ApiException) {
                AlertDialogBuilder(view.getContext(), 0).showError(e.message)
                // Other error kinds only show the message and leave field highlights as they are.
                if (e.kind === ErrorKind.VALIDATION) {
                    // Restore the normal look (with 16dp horizontal padding) of the previously flagged field
                    when (activeField) {
                        "token" -> {
                            txtValidationCode.background = ContextCompat.getDrawable(
                                view.getContext(),
                                R.drawable.btn_rounded
                            )
                            // Converts 16dp to pixels with rounding: at density 2.75, 16*2.75+0.5
                            // = 44.5, truncated to 44 px. The padding is set again because setting
                            // a background can change the view's padding.
                            val padding = (16 * view.getContext().resources.displayMetrics.density + 0.5f).toInt()
                            txtValidationCode.setPadding(padding, 0, padding, 0)
                        }
                        "newPassword" -> {
                            txtNewPassword.background = ContextCompat.getDrawable(
                                view.getContext(),
                                R.drawable.btn_rounded
                            )
                            val padding = (16 * view.getContext().resources.displayMetrics.density + 0.5f).toInt()
                            txtNewPassword.setPadding(padding, 0, padding, 0)
                        }
                        "confirmPassword" -> {
                            txtConfirmPassword.background = ContextCompat.getDrawable(
                                view.getContext(),
                                R.drawable.btn_rounded
                            )
                            val padding = (16 * view.getContext().resources.displayMetrics.density + 0.5f).toInt()
                            txtConfirmPassword.setPadding(padding, 0, padding, 0)
                        }
                    }
                    // Flag the field reported by the server
                    when (e.field) {
                        "token" -> {
                            // If the server names the same field as before, that field is first
                            // reset above and then flagged again here; a name outside these three
                            // flags nothing.
                            txtValidationCode.background = ContextCompat.getDrawable(
                                view.getContext(),
                                R.drawable.btn_rounded_error
                            )
                            val padding = (16 * view.getContext().resources.displayMetrics.density + 0.5f).toInt()
                            txtValidationCode.setPadding(padding, 0, padding, 0)
                        }
                        "newPassword" -> {
                            txtNewPassword.background = ContextCompat.getDrawable(
                                view.getContext(),
                                R.drawable.btn_rounded_error
                            )
                            val padding = (16 * view.getContext().resources.displayMetrics.density + 0.5f).toInt()
                            txtNewPassword.setPadding(padding, 0, padding, 0)
                        }
                        "confirmPassword" -> {
                            txtConfirmPassword.background = ContextCompat.getDrawable(
                                view.getContext(),
                                R.drawable.btn_rounded_error
                            )
                            val padding = (16 * view.getContext().resources.displayMetrics.density + 0.5f).toInt()
                            txtConfirmPassword.setPadding(padding, 0, padding, 0)
                        }
                    }
                    // Recorded even when the name matched no branch, so the next error finds
                    // nothing to reset.
                    activeField = e.field!!
                }
            } finally {
                // Emitting null notifies the observer; the dialog is dismissed after success, a
                // failed check and an exception alike.
                emit(null)
                progress?.dismiss()
            }

        }.observe(this, VoidCallback)
    }

    // The view model is fetched before the data-binding layout is set, so it can be assigned to
    // the binding right away.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = ViewModelFactory(1)
        viewModel = ViewModelProvider(this, factory).get(ForgotPasswordViewModel::class.java)
        val binding: ProfileBinding3 =
            DataBindingUtil.setContentView(this, R.layout.activity_forgot_password)
        binding.viewModel = viewModel
        // The intent must carry a UserInfo under "user"; the cast throws if the extra is missing
        // or of another type.
        binding.viewModel!!.user
            .applySession(intent.getSerializableExtra("user") as UserInfo)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Both watchers are attached after the layout is set, since the synthetic field references
        // come from it.
        txtNewPassword.addTextChangedListener(PasswordRulesWatcher(this))
        txtConfirmPassword.addTextChangedListener(ConfirmPasswordWatcher(this))
    }
    // An observer that ignores its value; it exists so that the liveData block in changePassword
    // has an active observer and runs.
    object VoidCallback : Observer<Void?> {
        override fun onChanged(param: Void?) {
        }
    }
}
