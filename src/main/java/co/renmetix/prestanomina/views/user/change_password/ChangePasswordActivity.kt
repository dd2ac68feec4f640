/*
 * Runs the change-password screen. onCreate creates the view model through a factory, binds it to
 * the layout, sets up the toolbar's up button and attaches watchers to the new and confirm
 * password fields. changePassword shows a progress dialog and calls the view model inside a
 * liveData builder. On success it closes the screen; on ApiException it shows an alert and, for
 * validation errors, marks the named field. onCreate must run first, because changePassword uses
 * viewModel.
 */
package co.renmetix.prestanomina.views.user.change_password

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import app.changepassword.ChangePasswordViewModel
import app.changepassword.ConfirmPasswordWatcher
import app.changepassword.PasswordRulesWatcher
import app.confirmphone.ViewModelFactory
import app.databinding.AbstractFormBinding
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.R
import com.google.android.material.textfield.TextInputEditText
import base.ProgressDialogBuilder

class ChangePasswordActivity : AppCompatActivity() {

    lateinit var viewModel: ChangePasswordViewModel

    fun changePassword(view: View) {
        val dialog = ProgressDialogBuilder(this).create(false, null)
        dialog?.show()

        // The block does not run until the LiveData has an active observer, which is added below.
        val call = liveData<Void?> {
            try {
                viewModel.changePassword()
                finish()
            } catch (e: ApiException) {
                AlertDialogBuilder(view.context, 0).show(e.message)
                // Only the three field names listed get a red field. Any other field, or any
                // non-validation error, shows just the alert.
                if (e.kind == ApiException.ErrorKind.VALIDATION) {
                    when (e.field) {
                        "password" -> markFieldError(view.context, findViewById<TextInputEditText>(R.id.txtPassword))
                        "newPassword" -> markFieldError(view.context, findViewById<TextInputEditText>(R.id.txtNewPassword))
                        "confirmPassword" -> markFieldError(view.context, findViewById<EditText>(R.id.txtConfirmPassword))
                    }
                }
            } finally {
                // The emitted value is ignored by the empty observer. The progress dialog is
                // dismissed on both success and failure.
                emit(null)
                dialog?.dismiss()
            }
        }
        // Observing with this activity as owner starts the block and ties its lifetime to the
        // activity's lifecycle.
        call.observe(this, Observer<Void?> { })
    }

    // Gives the field the error background with a 16dp horizontal padding
    private fun markFieldError(context: Context, field: View) {
        field.background = ContextCompat.getDrawable(context, R.drawable.btn_rounded_error)
        // Converts 16dp to pixels, rounded. For example, at density 2.0 this gives 32.5, which
        // truncates to 32.
        val padding = (16 * context.resources.displayMetrics.density + 0.5f).toInt()
        field.setPadding(padding, 0, padding, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, ViewModelFactory(9)).get(ChangePasswordViewModel::class.java)

        val binding = DataBindingUtil.setContentView<AbstractFormBinding>(this, R.layout.activity_change_password)
        binding.viewModel = viewModel

        val toolBar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolBar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Listen to password rules and confirm password
        val listener = PasswordRulesWatcher(this)
        findViewById<TextInputEditText>(R.id.txtNewPassword).addTextChangedListener(listener)
        findViewById<EditText>(R.id.txtConfirmPassword).addTextChangedListener(ConfirmPasswordWatcher(this))
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
