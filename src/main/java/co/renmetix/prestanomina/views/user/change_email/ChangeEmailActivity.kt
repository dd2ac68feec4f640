package co.renmetix.prestanomina.views.user.change_email

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import app.model.ApiException
import changeemail.ChangeEmailViewModel
import co.renmetix.prestanomina.R
import creator.IndexedFactory
import app.databinding.ProfileFieldBinding
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import base.ProgressDialogBuilder
import app.loans.ui.AlertDialogBuilder
import app.account.UserInfo

/**
 * User email change view.
 */
class ChangeEmailActivity : AppCompatActivity() {

    lateinit var viewModel: ChangeEmailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this, IndexedFactory(9)).get(ChangeEmailViewModel::class.java)

        val binding: ProfileFieldBinding = DataBindingUtil.setContentView(this, R.layout.activity_change_email)
        binding.fieldViewModel = viewModel

        // Requires a "user" extra; without one the cast of null to UserInfo throws.
        binding.fieldViewModel!!.userForm.applySession(intent.getSerializableExtra("user") as UserInfo)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        // Register toolbar as the action bar
        setSupportActionBar(toolbar)
        // Enable the Up button
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Closes the screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Asks the view model to change the email and closes the screen on success.
     * On an API error the message is shown and the email field is highlighted when the error is a validation error on it.
     * @param view the view on which the user has performed the click/tap
     */
    fun changeEmail(view: View) {
        val progress = ProgressDialogBuilder(this@ChangeEmailActivity).create(false, null)
        progress?.show()
        liveData<Void?> {
            try {
                viewModel.userForm.changeEmail()
                // emit an empty value to the observer
                emit(null)
                finish()
            } catch (e: ApiException) {
                // The form is reset to the normal background before the error check below.
                AlertDialogBuilder(view.context, 0).showMessage(e.message)

                val context = view.context
                val txtEmail = findViewById<EditText>(R.id.txtEmail)

                // A new background can replace the view's padding with the drawable's own, so
                // padding is set again afterwards.
                txtEmail.background = ContextCompat.getDrawable(context, R.drawable.btn_rounded)
                val scale = context.resources.displayMetrics.density
                // Rounds to the nearest pixel: at density 1.3, 16 dp is 20.8, plus 0.5 gives 21.
                val dp16AsPixels = (16f * scale + 0.5f).toInt()
                txtEmail.setPadding(dp16AsPixels, 0, dp16AsPixels, 0)

                // Only a validation error on the "email" field gets the error background; other
                // errors keep the normal one.
                if (e.kind == ApiException.ErrorKind.VALIDATION && e.field == "email") {
                    val txtEmail = findViewById<EditText>(R.id.txtEmail)

                    txtEmail.background = ContextCompat.getDrawable(context, R.drawable.btn_rounded_error)

                    val scale = context.resources.displayMetrics.density
                    val dp16AsPixels = (16f * scale + 0.5f).toInt()
                    txtEmail.setPadding(dp16AsPixels, 0, dp16AsPixels, 0)
                }
            } finally {
                // Runs on success, on ApiException and on any other exception, so the progress
                // dialog is dismissed in every case.
                emit(null)
                progress?.dismiss()
            }
        }.observe(this, ChangeEmailResultObserver)
    }

    /**
     * Ignores the emitted value; all effects happen inside the task block.
     */
    object ChangeEmailResultObserver : Observer<Void?> {
        override fun onChanged(aValue: Void?) {

        }
    }
}
