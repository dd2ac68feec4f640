/*
 * Screen where the user submits a new phone number and password, then updates the stored session
 * phone and identity on success. onCreate must run first: it assigns viewModel, reads the "finish"
 * extra, limits the country pickers and sets the input masks that changePhone depends on.
 * changePhone runs its request inside a liveData block. That block only starts because
 * VoidCallback observes it. A server validation error restyles the rejected input.
 */
package co.renmetix.prestanomina.views.user.change_phone

import androidx.lifecycle.ViewModelProvider
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.liveData
import app.model.ApiException
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.app.ECountryCodeName
import co.renmetix.prestanomina.views.confirm_phone.ConfirmPhoneActivity
import app.databinding.PhoneNumberBinding
import app.loans.ui.AlertDialogBuilder
import app.contract.viewmodel.ViewModelFactory
import base.ProgressDialogBuilder
import kotlinx.android.synthetic.main.activity_change_phone.*
import app.state.ViewState

class ChangePhoneActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate. changePhone reads the typed number from message and hands the request
     * to status.
     */
    lateinit var viewModel: ViewState
    /**
     * Taken from the "finish" extra in onCreate. When true, a successful change just closes this
     * screen instead of opening ConfirmPhoneActivity.
     */
    var finishOnSuccess: Boolean = false

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * The view is used only as the source of the context for dialogs and the intent.
     */
    fun changePhone(view: View) {
        // create may yield null, so the dialog is shown and dismissed through safe calls.
        val loading: Dialog? =
            ProgressDialogBuilder(this).create(false, null)
        loading?.show()
        // The coroutine block runs once the observer attached below is active. Its only emission
        // comes from the finally clause.
        liveData<Void?> {
            try {
                // The mask inserts spaces, so they are removed before sending, e.g. "300 123 4567"
                // becomes "3001234567".
                val phone = viewModel.message.replace(" ", "")
                // A false result leaves the session untouched and shows the lblPasswordIncorrect
                // alert.
                val valid = viewModel.status.changePhone(phone)
                if (valid) {
                    // Stores the phone that status holds after the call, not the local stripped
                    // string.
                    App.SessionStore.setUserPhone(viewModel.status.phone)
                    App.SessionStore.setUserIdentity(
                        App.SessionStore.getUser().idUser,
                        viewModel.status.phone,
                        null
                    )
                    if (finishOnSuccess) {
                        finish()
                    } else {
                        val intent = Intent(view.context, ConfirmPhoneActivity::class.java)
                        // Clears the existing task so the new screen starts a fresh back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.putExtra("finish", true)
                        startActivity(intent)
                    }
                } else {
                    AlertDialogBuilder(view.context, 0).show(getString(R.string.lblPasswordIncorrect))
                }
            } catch (e: ApiException) {
                // Every ApiException shows its message. Only VALIDATION errors naming password,
                // phone or confirmPhone also restyle a field; other fields get just the alert.
                AlertDialogBuilder(view.context, 0).show(e.message)
                // Mark the input the server rejected
                if (e.kind == ApiException.ErrorKind.VALIDATION) when (e.field) {
                    "password" -> {
                        txtPassword.let {
                            val context = view.context
                            it.background = ContextCompat.getDrawable(
                                context,
                                R.drawable.btn_rounded_error
                            )
                            // Converts 16dp to pixels with rounding, e.g. density 2.0 gives 32.5
                            // truncated to 32px, applied left and right.
                            val padding =
                                (16 * context.resources.displayMetrics.density + 0.5f).toInt()
                            it.setPadding(padding, 0, padding, 0)
                        }
                    }
                    "phone" -> {
                        txtPhone.let {
                            val context = it.context
                            it.background = ContextCompat.getDrawable(
                                context,
                                R.drawable.btn_rounded_error
                            )
                            // Uses sp units, so the result follows scaledDensity. At 2.0 the left
                            // padding is 184px and the right 4sp becomes 8px.
                            val padding =
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_SP,
                                    92.toFloat(), context.resources.displayMetrics
                                ).toInt()
                            it.setPadding(
                                padding,
                                0, TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_SP,
                                    4.toFloat(), context.resources.displayMetrics
                                ).toInt(), 0
                            )
                        }
                    }
                    "confirmPhone" -> {
                        // Same styling and padding as the phone field.
                        txtConfirmPhone.let {
                            val context = it.context
                            it.background = ContextCompat.getDrawable(
                                context,
                                R.drawable.btn_rounded_error
                            )
                            val padding =
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_SP,
                                    92.toFloat(), context.resources.displayMetrics
                                ).toInt()
                            it.setPadding(
                                padding,
                                0, TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_SP,
                                    4.toFloat(), context.resources.displayMetrics
                                ).toInt(), 0
                            )
                        }
                    }
                }
            } finally {
                // Sits in finally so the dialog is dismissed whether the call succeeded, returned
                // false or threw.
                emit(null)
                loading?.dismiss()
            }
        }.observe(this, VoidCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModel must be assigned before the binding receives it.
        viewModel = ViewModelProvider(this, ViewModelFactory(9)).get(ViewState::class.java)
        val binding =
            DataBindingUtil.setContentView(this, R.layout.activity_change_phone) as PhoneNumberBinding
        binding.setModel(viewModel)

        setSupportActionBar(toolbar)
        // The toolbar was just set as the action bar, so the non-null assertion holds here.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Defaults to false when the extra is absent.
        finishOnSuccess = intent.getBooleanExtra("finish", false)

        val loanBuildConfig = App.SessionStore.getCountrySettings()
        // Only a non-empty country code restricts both pickers to the configured country.
        // Otherwise they keep their own defaults.
        if (loanBuildConfig.countryCode.isNotEmpty()) {
            lblCountryCode.let {
                it.setDefaultCountryUsingNameCode(loanBuildConfig.countryCodeName)
                it.setCustomMasterCountries(loanBuildConfig.countryCodeName)
                it.resetToDefaultCountry()
            }
            lblCountryCodeConfirm.let {
                it.setDefaultCountryUsingNameCode(loanBuildConfig.countryCodeName)
                it.setCustomMasterCountries(loanBuildConfig.countryCodeName)
                it.resetToDefaultCountry()
            }
        }

        lblCountryCode.setTypeFace(ResourcesCompat.getFont(this, R.font.circular_std_book))
        lblCountryCodeConfirm.setTypeFace(ResourcesCompat.getFont(this, R.font.circular_std_book))

        viewModel.status.idCountry = App.SessionStore.getCountrySettings().idCountry
        // Prefixes the picker's code with "+", e.g. "52" becomes "+52".
        viewModel.status.countryCode = "+${lblCountryCode.defaultCountryCode}"

        // valueOf throws if the selected name code is not an ECountryCodeName constant. Both masks
        // follow lblCountryCode, not the confirm picker.
        txtPhone.setMask(ECountryCodeName.valueOf(lblCountryCode.selectedCountryNameCode).phoneFormat())
        txtConfirmPhone.setMask(ECountryCodeName.valueOf(lblCountryCode.selectedCountryNameCode).phoneFormat())

    }

    /**
     * Ignores every value. It exists so the liveData block in changePhone has an observer and
     * runs.
     */
    object VoidCallback : Observer<Void?> {
        override fun onChanged(t: Void?) {}
    }
}
