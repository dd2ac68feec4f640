/*
 * The screen asks for a phone number and its country, then decides which sign-in screen comes
 * next. onCreate creates the view model, binds the layout, restores a remembered phone, and sets
 * up the country picker. Every country change runs updatePhoneMask, which rewrites the field mask
 * and the dialling code in viewModel.dataStore. login runs in a liveData block that starts only
 * once it is observed. That block saves the matching country settings and locale, checks the user
 * and opens LoginPasswordActivity or PasswordActivity. viewModel must be set before
 * updatePhoneMask or login run.
 */
package co.renmetix.prestanomina.views.login

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import br.com.sapereaude.maskedEditText.MaskedEditText
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.app.ECountryCodeName
import co.renmetix.prestanomina.views.contact.ContactActivity
import co.renmetix.prestanomina.views.login_password.LoginPasswordActivity
import co.renmetix.prestanomina.views.password.PasswordActivity
import com.rilixtech.widget.countrycodepicker.CountryCodePicker
import app.model.ApiException
import base.BaseActivity
import base.ProgressDialogBuilder
import app.databinding.SignInBinding
import app.loans.ui.AlertDialogBuilder
import app.contract.viewmodel.ReferenceClickListener
import detail.TransactionDetailViewModel
import movements.MovementsViewModelFactory
import prefs.PrefsStore
import app.solver.phoneFormat
import java.util.Locale

class LoginActivity : BaseActivity() {

    companion object {
        /**
         * Used as the country id when clearSavedSession resets the saved country settings.
         */
        const val DEFAULT_VALUE = 0
    }


    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: TransactionDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModelFactory = MovementsViewModelFactory(7)
        viewModel = ViewModelProvider(this, viewModelFactory)[TransactionDetailViewModel::class.java]
        val binding: SignInBinding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        val store = PrefsStore(App.SessionStore.getContext())
        // A null value and an empty value both mean no remembered user, so the switch stays off.
        val u = store.getString("rememberUser", null)
        if (u != null && u != "") {
            findViewById<Switch>(R.id.switchUser).isChecked = true
            val phone: String = u
            viewModel.dataStore.phone = phone
        }
        binding.viewModel = viewModel
        findViewById<Switch>(R.id.switchUser).setOnClickListener(ReferenceClickListener(this@LoginActivity))
        findViewById<TextView>(R.id.txtVersion).text = String.format("v%s", "7.3.5")
        val countrySettings = App.SessionStore.getCountrySettings()
        // Limits the picker to countries whose name codes are ECountryCodeName constants. This
        // lets updatePhoneMask pass the selected name code to ECountryCodeName.valueOf.
        findViewById<CountryCodePicker>(R.id.lblCountryCode).setCustomMasterCountries(ECountryCodeName.values().joinToString(",") { it.name })
        // The saved country name code wins. An empty one, as written by clearSavedSession, falls
        // back to the string resource.
        if (countrySettings.countryCodeName.isNotEmpty()) {
            findViewById<CountryCodePicker>(R.id.lblCountryCode).setDefaultCountryUsingNameCode(countrySettings.countryCodeName)
        } else {
            findViewById<CountryCodePicker>(R.id.lblCountryCode).setDefaultCountryUsingNameCode(getString(R.string.lblDefaultCountryCodeName))
        }
        // Makes the chosen default the selected country, so updatePhoneMask reads it.
        findViewById<CountryCodePicker>(R.id.lblCountryCode).resetToDefaultCountry()
        findViewById<CountryCodePicker>(R.id.lblCountryCode).setTypeFace(ResourcesCompat.getFont(this, R.font.circular_std_book))
        // Sets the first mask here because the listener is registered only afterwards.
        updatePhoneMask()
        findViewById<CountryCodePicker>(R.id.lblCountryCode)
            .setOnCountryChangeListener { updatePhoneMask() }
    }

    fun gotoContact(view: View) {
        startActivity(Intent(view.context, ContactActivity::class.java))
    }

    fun login(view: View) {
        val progressDialog = ProgressDialogBuilder(this).build(false, null)
        progressDialog?.show()
        // The liveData builder runs its block on the main thread, so the view calls inside it are
        // allowed.
        val call = liveData<Void?> {
            try {
                val countries = viewModel.session.getCountriesConfig()
                // Uses the first country whose code matches the selected one. If none matches,
                // the login stops here and the finally block below still closes the dialog.
                val country = countries.firstOrNull { it.countryCode == viewModel.dataStore.countryCode }
                    ?: return@liveData
                viewModel.dataStore.idCountry = country.idCountry
                App.SessionStore.saveCountrySettings(
                    country.idCountry,
                    country.countryCode,
                    country.countryCodeName,
                    country.currency,
                    country.loanAmountMultiple,
                    country.loanConfig.iva
                )
                // A country name code of "SV" gives Locale("es", "SV"). Any other code gives
                // Locale("en", "us").
                val language = if (country.countryCodeName == "SV") "es" else "en"
                val cc = if (country.countryCodeName == "SV") "SV" else "us"
                var locale = Locale(
                    language,
                    cc
                )
                Locale.setDefault(locale)
                var config = resources.configuration
                config.setLocale(locale)
                createConfigurationContext(config)
                // Applies the new locale to this activity's resources.
                resources.updateConfiguration(
                    config,
                    resources.displayMetrics
                )
                val check = viewModel.dataStore.existUser()
                // Restores the normal field background. Padding is set again after it because the
                // background drawable can bring its own padding. The values are 92sp on the left
                // and 4sp on the right, turned into pixels; at a scaled density of 2 that is 184
                // px and 8 px.
                findViewById<MaskedEditText>(R.id.txtPhone).background = ContextCompat.getDrawable(findViewById<MaskedEditText>(R.id.txtPhone).context,
                    R.drawable.btn_rounded
                )
                findViewById<MaskedEditText>(R.id.txtPhone).setPadding(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 92f,
                        findViewById<MaskedEditText>(R.id.txtPhone).context.resources.displayMetrics
                    ).toInt(), 0, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 4f,
                        findViewById<MaskedEditText>(R.id.txtPhone).context.resources.displayMetrics
                    ).toInt(), 0
                )
                // Stores the field's current text only when the switch is on. When it is off, the
                // earlier remembered value is left as it was.
                if (findViewById<Switch>(R.id.switchUser).isChecked)
                    App.SessionStore.setRememberUser(findViewById<MaskedEditText>(R.id.txtPhone).text.toString())
                // A null check result means an unknown user, who goes on to PasswordActivity. A
                // user with none of the three roles matches no branch, so only the dialog closes.
                if (check != null) {
                    if (check.isEmployee || check.isEmployer || check.isInvestor) {
                        viewModel.dataStore.isAdmin = check.isAdmin
                        viewModel.dataStore.isEmployee = check.isEmployee
                        viewModel.dataStore.isEmployer = check.isEmployer
                        viewModel.dataStore.isInvestor = check.isInvestor
                        App.SessionStore.setUserRoles(check.isAdmin, check.isEmployee, check.isEmployer, check.isInvestor)
                        val intent = Intent(view.context, LoginPasswordActivity::class.java)
                        intent.putExtra("user", viewModel.dataStore.snapshot())
                        // "loan" and "category" are passed on together, and only when a loan extra
                        // exists. "idIssue" is passed on by itself.
                        if (getIntent().extras?.getSerializable("loan") != null) {
                            intent.putExtra("loan", getIntent().extras?.getSerializable("loan"))
                            intent.putExtra("category", getIntent().extras?.getString("category", ""))
                        }
                        if (getIntent().extras?.getString("idIssue") != null)
                            intent.putExtra("idIssue", getIntent().extras?.getString("idIssue", ""))
                        startActivity(intent)
                    }
                } else {
                    val intent = Intent(view.context, PasswordActivity::class.java)
                    intent.putExtra("user", viewModel.dataStore.snapshot())
                    startActivity(intent)
                }
            } catch (e: ApiException) {
                AlertDialogBuilder(view.context, 0).show(e.message)
                // Only validation errors turn the phone field red. The same padding is reapplied
                // for the same reason as on success.
                if (e.kind == ApiException.ErrorKind.VALIDATION) {
                    findViewById<MaskedEditText>(R.id.txtPhone).background = ContextCompat.getDrawable(findViewById<MaskedEditText>(R.id.txtPhone).context,
                        R.drawable.btn_rounded_error
                    )
                    findViewById<MaskedEditText>(R.id.txtPhone).setPadding(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP, 92f,
                            findViewById<MaskedEditText>(R.id.txtPhone).context.resources.displayMetrics
                        ).toInt(), 0, TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP, 4f,
                            findViewById<MaskedEditText>(R.id.txtPhone).context.resources.displayMetrics
                        ).toInt(), 0
                    )
                }
            } finally {
                // Runs on every path, including the early return when no country matches.
                // Exceptions other than ApiException still propagate after the dialog is
                // dismissed.
                emit(null)
                progressDialog?.dismiss()
            }
        }
        // The empty observer exists only to make the liveData active, which starts the login
        // block.
        call.observe(this, Observer { })
    }

    /**
     * Resets the remembered user to the empty string, which onCreate treats as none. The country
     * settings go back to defaults, so the next onCreate uses the string-resource country.
     */
    fun clearSavedSession() {
        App.SessionStore.setRememberUser("")
        App.SessionStore.saveCountrySettings(DEFAULT_VALUE, "", "", "", 1, 16.0f)
    }

    /**
     * Clears the old digits first so they are not forced into the new mask. The dialling code is
     * stored with a plus sign, so a selected code of "52" becomes "+52".
     */
    fun updatePhoneMask() {
        findViewById<MaskedEditText>(R.id.txtPhone).setText("")
        findViewById<MaskedEditText>(R.id.txtPhone).setMask(
            phoneFormat(ECountryCodeName.valueOf(
                    findViewById<CountryCodePicker>(R.id.lblCountryCode).selectedCountryNameCode
                ))
        )
        viewModel.dataStore.countryCode = ("+" +
            findViewById<CountryCodePicker>(R.id.lblCountryCode).selectedCountryCode
        )
    }

}
