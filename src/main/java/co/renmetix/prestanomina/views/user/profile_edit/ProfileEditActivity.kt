/*
 * Edits the signed-in user's personal profile. onCreate creates a PersonalInfoViewModel, binds it
 * to the layout and loads the UserInfo from the "user" extra. It then fills the company and civil
 * status spinners, plus the gender spinner for SV, from label-to-name maps and preselects the
 * stored values. For SV it also limits the RFC and CURP fields to digits and swaps the company
 * spinner for a text field. saveUserName sends the data through the view model, updates the
 * session store and closes on success, or highlights the field named by a validation ApiException,
 * using lastErrorField to clear the previous highlight.
 */
package co.renmetix.prestanomina.views.user.profile_edit

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData

import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.curp.CurpActivity

import com.jaiselrahman.hintspinner.HintSpinner
import com.jaiselrahman.hintspinner.HintSpinnerAdapter

import app.contract.viewmodel.ViewModelFactory

import base.ProgressDialogBuilder

import app.databinding.ProfileEditBinding

import app.profile.edit.CivilStatusListener
import app.profile.edit.CompanyListener
import app.profile.edit.GenderListener
import app.profile.edit.PersonalInfoViewModel

import app.solver.civilStatusName
import app.solver.civilStatusText
import app.solver.civilStatusValues
import app.solver.companyTypeValues
import app.solver.fundingSourceName
import app.solver.fundingSourceText
import app.solver.genderName
import app.solver.genderText
import app.solver.genderValues

import app.model.ApiException

import app.loans.ui.AlertDialogBuilder

import app.account.UserInfo

import java.util.Locale

class ProfileEditActivity : AppCompatActivity() {

    lateinit var viewModel: PersonalInfoViewModel
    /**
     * Name of the field marked by the last validation error. It starts empty, which matches no
     * branch of the restore `when`, so the first failure restores nothing.
     */
    var lastErrorField: String = ""

    /**
     * The toolbar's up arrow just finishes this screen; returning true marks the navigation as
     * handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Getting the view model through ViewModelProvider scopes it to this activity, so it
        // survives configuration changes.
        val factory = ViewModelFactory(10)
        viewModel =
            ViewModelProvider(this, factory).get(PersonalInfoViewModel::class.java)

        val binding: ProfileEditBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_profile_edit)
        binding.viewModel = viewModel
        // The launching intent must carry a UserInfo under "user"; a missing or differently typed
        // extra makes this cast throw.
        binding.viewModel!!.personalInfo.applySession(
                intent.getSerializableExtra("user") as UserInfo
        )

        setSupportActionBar(findViewById(R.id.toolbar))
        // The non-null assertions rely on setSupportActionBar having just installed the toolbar.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Company spinner
        var idx: Int
        // Keys are display labels and values are names. The adapter shows the keys, and the
        // listener maps the chosen label back to its name. mutableMapOf keeps insertion order, so
        // labels follow companyTypeValues() unless two codes share a label and one entry
        // overwrites the other.
        val kvCompanies: MutableMap<String, String> = mutableMapOf()
        for (code in companyTypeValues()) {
            kvCompanies[fundingSourceText(code, this)] = fundingSourceName(code)
        }
        val hintAdapterCompanies = HintSpinnerAdapter(
            this,
            ArrayList(kvCompanies.keys),
            getString(R.string.lblSelectCompany)
        )
        findViewById<HintSpinner>(R.id.spnCompany).adapter = hintAdapterCompanies
        if (!viewModel.personalInfo.companyType.isNullOrEmpty()) {

            // Finds the stored companyType's index among companyTypeValues() by name. Spinner
            // position 0 is the hint row, so the third value (i = 2) is selected at position 3. If
            // nothing matches, idx stays -1 and the hint remains selected.
            idx = -1
            for (i in companyTypeValues().indices) {
                if (fundingSourceName(companyTypeValues()[i]) == viewModel.personalInfo.companyType) {
                    idx = i
                    break
                }
            }
            if (idx >= 0) {
                findViewById<HintSpinner>(R.id.spnCompany).setSelection(idx + 1)
            }
            // In MX, choosing PrivateInitiative also needs a free-text company, so the label and
            // field are shown for a preloaded value too.
            if (App.SessionStore.getCountrySettings().countryCodeName == "MX" && viewModel.personalInfo.companyType == "PrivateInitiative") {
                findViewById<TextView>(R.id.lblSpecify).visibility = View.VISIBLE
                findViewById<EditText>(R.id.txtCompany).visibility = View.VISIBLE
            }
        }
        // CompanyListener gets the same label-to-name map used to build the adapter, so both must
        // stay in step.
        findViewById<HintSpinner>(R.id.spnCompany).onItemSelectedListener =
            CompanyListener(this, kvCompanies)

        // Civil status spinner
        val kvCivil: MutableMap<String, String> = mutableMapOf()
        for (code in civilStatusValues()) {
            // Each civil status code must yield a non-null name; a null makes this assertion
            // throw.
            kvCivil[civilStatusText(code, this)] = civilStatusName(code)!!
        }
        val hintAdapterCivil = HintSpinnerAdapter(
            this,
            ArrayList(kvCivil.keys),
            getString(R.string.lblSelectCivilStatus)
        )
        findViewById<HintSpinner>(R.id.spnCivilStatus).adapter = hintAdapterCivil
        if (!viewModel.personalInfo.civilStatus.isNullOrEmpty()) {

            idx = -1
            for (i in civilStatusValues().indices) {
                // toString() turns the looked-up name into text for comparison with the stored
                // civilStatus string.
                if (civilStatusName(civilStatusValues()[i]).toString() == viewModel.personalInfo.civilStatus) {
                    idx = i
                    break
                }
            }
            if (idx >= 0) {
                findViewById<HintSpinner>(R.id.spnCivilStatus).setSelection(idx + 1)
            }
        }
        findViewById<HintSpinner>(R.id.spnCivilStatus).onItemSelectedListener =
            CivilStatusListener(this, kvCivil)

        // Set the current locale
        val locale: Locale =
            if (App.SessionStore.getCountrySettings().countryCodeName == "SV") Locale("es", "SV") else Locale("en", "us")
        // SV uses es-SV and every other country en-us. The default locale and resource
        // configuration change only here, after the company and civil status labels were already
        // fetched, so only text resolved later, such as the gender labels, uses this locale.
        Locale.setDefault(locale)
        val config = resources.configuration
        config.setLocale(locale)
        createConfigurationContext(config)
        resources.updateConfiguration(
            config,
            resources.displayMetrics
        )

        // SV only: the gender spinner becomes visible and the identity fields and company input
        // change.
        if (App.SessionStore.getCountrySettings().countryCodeName == "SV") {
            findViewById<TextView>(R.id.lblGender).visibility = View.VISIBLE
            findViewById<HintSpinner>(R.id.spnGender).visibility = View.VISIBLE
            val kvGender: MutableMap<String, String> = mutableMapOf()
            for (code in genderValues()) {
                // As with civil status, every gender code must have a non-null name or this
                // assertion throws.
                kvGender[genderText(code, this)] = genderName(code)!!
            }
            val hintAdapterGender = HintSpinnerAdapter(
                this,
                ArrayList(kvGender.keys),
                getString(R.string.lblSelectGender)
            )
            findViewById<HintSpinner>(R.id.spnGender).adapter = hintAdapterGender
            if (!viewModel.personalInfo.gender.isNullOrEmpty()) {

                idx = -1
                for (i in genderValues().indices) {
                    if (genderName(genderValues()[i]).toString() == viewModel.personalInfo.gender) {
                        idx = i
                        break
                    }
                }
                if (idx >= 0) {
                    findViewById<HintSpinner>(R.id.spnGender).setSelection(idx + 1)
                }
            }
            findViewById<HintSpinner>(R.id.spnGender).onItemSelectedListener =
                GenderListener(this, kvGender)

            // Numeric keyboard
            findViewById<EditText>(R.id.txtRFC).inputType = InputType.TYPE_CLASS_NUMBER
            // Assigning filters replaces any set in the layout, leaving only this length cap of 14
            // characters.
            findViewById<EditText>(R.id.txtRFC).filters = Array(1) {
                InputFilter.LengthFilter(14)
            }
            findViewById<EditText>(R.id.txtCURP).inputType = InputType.TYPE_CLASS_NUMBER
            // Same replacement for txtCURP, capped at 9 characters.
            findViewById<EditText>(R.id.txtCURP).filters = Array(1) {
                InputFilter.LengthFilter(9)
            }

            // El Salvador: company is private initiative and entered as text
            viewModel.personalInfo.companyType = "PrivateInitiative"
            // Because companyType was just forced to PrivateInitiative, the preselection done
            // above has no effect in SV and the company is typed instead.
            findViewById<HintSpinner>(R.id.spnCompany).visibility = View.GONE
            findViewById<EditText>(R.id.txtCompany).visibility = View.VISIBLE
        }
    }

    /**
     * Shows a titled dialog with the company warning text.
     */
    fun companyInfo(view: View) {
        AlertDialogBuilder(
            view.context,
            1
        )
            .showTitledMessage(
                getString(R.string.lblCompany),
                getString(R.string.lblCompanyWarning)
            )
    }

    /**
     * Opens CurpActivity without finishing, so back returns here.
     */
    fun gotoCurp(view: View) {
        startActivity(Intent(view.context, CurpActivity::class.java))
    }

    fun saveUserName(view: View) {
        // Swaps an EditText's background and reapplies 16dp horizontal padding, since a new
        // background can change the padding. Example: density 2.0 gives 16 × 2.0 + 0.5 = 32.5,
        // truncated to 32 px; vertical padding is set to 0.
        fun setFieldBackground(view: View, resourceId: Int, background: Int) {
            val context = view.context
            val editText = findViewById<EditText>(resourceId)
            editText.background = ContextCompat.getDrawable(
                context,
                background
            )
            val paddingInPixels =
                (16 * context.resources.displayMetrics.density + 0.5f).toInt()
            editText.setPadding(
                paddingInPixels,
                0,
                paddingInPixels,
                0
            )
        }

        val progress = ProgressDialogBuilder(this).create(
            false,
            null
        )
        // The dialog may be null, so it is shown and dismissed with safe calls.
        progress?.show()

        // The liveData block only runs once observe below attaches the observer while this
        // activity is active; observing is what starts the save.
        liveData<Void?> {
            try {
                // The country id comes from the session's country settings, not from the form.
                viewModel.personalInfo.idCountry = App.SessionStore.getCountrySettings().idCountry
                viewModel.setPersonalInformation()
                // The session is updated only after setPersonalInformation returns without
                // throwing, and it stores trimmed values.
                App.SessionStore.setUserInfo(
                    viewModel.personalInfo.name.trim(),
                    viewModel.personalInfo.surname.trim(),
                    viewModel.personalInfo.email.trim()
                )
                // The id and phone are kept from the current session user; only the email changes.
                App.SessionStore.setUserIdentity(
                    App.SessionStore.getUser().idUser,
                    App.SessionStore.getUser().phone,
                    viewModel.personalInfo.email.trim()
                )
                finish()
            } catch (ex: ApiException) {
                // Every ApiException shows its message; other exception types are not caught here,
                // but finally still runs.
                AlertDialogBuilder(
                    view.context,
                    0
                ).show(ex.message)
                // Only validation errors change field styling, and the restore runs before the
                // mark. Example: an email error, then a name error, leaves email back on
                // btn_rounded and name on btn_rounded_error. The same field failing twice ends
                // marked.
                if (ex.kind == ApiException.ErrorKind.VALIDATION) {
                    // Restore the field marked by the previous error
                    when (lastErrorField) {
                        "surname" -> {
                            setFieldBackground(view, R.id.txtSurname, R.drawable.btn_rounded)
                        }
                        "companyType" -> {
                            // The company spinner uses spinner drawables and keeps its padding,
                            // unlike the text fields.
                            findViewById<HintSpinner>(R.id.spnCompany).background =
                                ContextCompat
                                    .getDrawable(
                                        view.context,
                                        R.drawable.background_spinner
                                    )
                        }
                        "dependents" -> {
                            setFieldBackground(view, R.id.txtDependents, R.drawable.btn_rounded)
                        }
                        "rfc" -> {
                            setFieldBackground(view, R.id.txtRFC, R.drawable.btn_rounded)
                        }
                        "curp" -> {
                            setFieldBackground(view, R.id.txtCURP, R.drawable.btn_rounded)
                        }
                        "name" -> {
                            setFieldBackground(view, R.id.txtName, R.drawable.btn_rounded)
                        }
                        "email" -> {
                            setFieldBackground(view, R.id.txtEmail, R.drawable.btn_rounded)
                        }
                        "company" -> {
                            setFieldBackground(view, R.id.txtCompany, R.drawable.btn_rounded)
                        }
                    }
                    // Mark the field named by the error
                    when (ex.field) {
                        "surname" -> {
                            setFieldBackground(view, R.id.txtSurname, R.drawable.btn_rounded_error)
                        }
                        "companyType" -> {
                            findViewById<HintSpinner>(R.id.spnCompany).background =
                                ContextCompat
                                    .getDrawable(
                                        view.context,
                                        R.drawable.background_spinner_error
                                    )
                        }
                        "dependents" -> {
                            setFieldBackground(view, R.id.txtDependents, R.drawable.btn_rounded_error)
                        }
                        "rfc" -> {
                            setFieldBackground(view, R.id.txtRFC, R.drawable.btn_rounded_error)
                        }
                        "curp" -> {
                            setFieldBackground(view, R.id.txtCURP, R.drawable.btn_rounded_error)
                        }
                        "name" -> {
                            setFieldBackground(view, R.id.txtName, R.drawable.btn_rounded_error)
                        }
                        "email" -> {
                            setFieldBackground(view, R.id.txtEmail, R.drawable.btn_rounded_error)
                        }
                        "company" -> {
                            setFieldBackground(view, R.id.txtCompany, R.drawable.btn_rounded_error)
                        }
                    }
                    // Validation errors must carry a field, or this assertion throws. A field not
                    // listed here is still stored but changes no background.
                    lastErrorField = ex.field!!
                }
            } finally {
                // emit(null) hands the observer a value, and the dialog is dismissed whether the
                // save succeeded or failed.
                emit(null)
                progress?.dismiss()
            }
        }
            .observe(this, VoidCallback)
    }

    /**
     * A no-op observer whose only job is to keep the liveData block active.
     */
    private object VoidCallback : Observer<Void?> {
        override fun onChanged(value: Void?) {}
    }
}
