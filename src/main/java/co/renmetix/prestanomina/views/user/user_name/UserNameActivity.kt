/*
 * Collects the user's personal data on a form and saves it. On creation the activity marks the
 * session as pending, then fills each dropdown from a map whose keys are the labels shown and
 * whose values are what gets stored; the same map goes to that dropdown's selection listener. When
 * the country code is "SV", a gender dropdown appears, two text fields become numeric with fixed
 * maximum lengths, and a free-text company field replaces the company dropdown. Saving sends the
 * data through the view model, updates the session, clears the pending flag and opens a new task;
 * a validation error instead outlines the field it names.
 */
package co.renmetix.prestanomina.views.user.user_name

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.curp.CurpActivity
import co.renmetix.prestanomina.views.investor.MelbeRiaActivity
import co.renmetix.prestanomina.views.main.MainActivity
import com.jaiselrahman.hintspinner.HintSpinner
import base.BaseActivity
import base.ProgressDialogBuilder
import app.model.ApiException
import app.payroll.receipt.BudgetKey
import app.databinding.PersonalDataBinding
import app.username.BudgetKeySelectionListener
import app.username.CivilStatusSelectionListener
import app.username.CompanySelectionListener
import app.username.GenderSelectionListener
import app.username.UserNameViewModelHolder
import app.loans.ui.AlertDialogBuilder
import app.solver.civilStatusName
import app.solver.civilStatusText
import app.solver.civilStatusValues
import app.solver.companyTypeValues
import app.solver.fundingSourceName
import app.solver.fundingSourceText
import app.solver.genderName
import app.solver.genderText
import app.solver.genderValues
import com.jaiselrahman.hintspinner.HintSpinnerAdapter
import movements.MovementsViewModelFactory
import java.util.ArrayList

class UserNameActivity : BaseActivity() {

    /**
     * Name of the field outlined by the last validation error, so the next error can restore it
     * before marking a new one. It starts empty, which matches no branch, so the first error
     * restores nothing.
     */
    private var currentField = ""

    /**
     * Assigned in onCreate before the layout is bound; saveUserName and the data binding both read
     * it.
     */
    lateinit var viewModel: UserNameViewModelHolder

    fun companyInfo(view: View) {
        AlertDialogBuilder(view.context, 1).showTitledMessage(getString(R.string.lblCompany), getString(R.string.lblCompanyWarning));
    }

    fun gotoCurp(view: View) {
        startActivity(Intent(view.context, CurpActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelProvider gives back the same holder while this activity's scope lives, so
        // entered data survives configuration changes.
        viewModel = ViewModelProvider(this, MovementsViewModelFactory(12)).get(UserNameViewModelHolder::class.java)

        val binding =
            DataBindingUtil.setContentView<PersonalDataBinding>(this, R.layout.activity_user_name)

        binding.viewModel = viewModel

        // Set on every creation and cleared only after a successful save, so an interrupted or
        // failed save leaves the session pending.
        App.SessionStore.setPending(true)

        // associate builds an insertion-ordered map, so the dropdown lists labels in
        // companyTypeValues order and a position indexes the same entry the listener sees. If two
        // values share a label, only the last one's name is kept and the label appears once.
        val companyTuples = companyTypeValues().associate { fundingSourceText(it, this) to fundingSourceName(it) }
        val companyType = ArrayList<String>(companyTuples.size)
        for (r in companyTuples) {
            companyType.add(r.key)
        }
        val adapterCompany = HintSpinnerAdapter(context = this, list = companyType, hint = getString(R.string.lblSelectCompany))

        findViewById<HintSpinner>(R.id.spnCompany).setAdapter(adapterCompany);
        findViewById<HintSpinner>(R.id.spnCompany).onItemSelectedListener = CompanySelectionListener(this, companyTuples)

        // The !! requires every civil status value to have a name. A null here throws and aborts
        // onCreate.
        val statusUserTuples = civilStatusValues().associate { civilStatusText(it, this) to civilStatusName(it)!! }
        val statusUserType = ArrayList<String>(statusUserTuples.size)
        for (r in statusUserTuples) {
            statusUserType.add(r.key)
        }
        val adapterCivilStatus = HintSpinnerAdapter(context = this, list = statusUserType, hint = getString(R.string.lblSelectCivilStatus))
        findViewById<HintSpinner>(R.id.spnCivilStatus).setAdapter(adapterCivilStatus);
        findViewById<HintSpinner>(R.id.spnCivilStatus).onItemSelectedListener = CivilStatusSelectionListener(this, statusUserTuples)


        // Each key maps to itself so BudgetKeySelectionListener gets the same label-to-value shape
        // as the other dropdowns. Repeated keys collapse into one entry. If keysArray already
        // holds "Otro", the later put keeps that entry's original position, so "Otro" is not moved
        // to the end.
        val allowedKeys = mutableMapOf<String, String>()
        val budgetKeys = BudgetKey().keysArray
        for (key in budgetKeys) {
            allowedKeys[key] = key
        }
        // Añadir "Otro" como opción
        allowedKeys["Otro"] = "Otro"

        // Configuración del Spinner
        val budgetKeysType = ArrayList<String>(allowedKeys.size)
        for (r in allowedKeys) {
            budgetKeysType.add(r.key)
        }

        val adapterBudgetKey = HintSpinnerAdapter(
            context = this,
            list = budgetKeysType,
            hint = getString(R.string.lblSelectBudgetKey)
        )
        findViewById<HintSpinner>(R.id.spnBudgetKey).setAdapter(adapterBudgetKey)

        findViewById<HintSpinner>(R.id.spnBudgetKey).onItemSelectedListener = BudgetKeySelectionListener(this, allowedKeys)


        // Only the "SV" country gets this layout. Assigning filters replaces any length limits set
        // by the layout: 14 characters for txtRFC and 9 for txtCURP.
        if (App.SessionStore.getCountrySettings().countryCodeName == "SV") {
            findViewById<TextView>(R.id.lblGender).visibility = View.VISIBLE
            findViewById<HintSpinner>(R.id.spnGender).visibility = View.VISIBLE
            val genderTuples = genderValues().associate { genderText(it, this) to genderName(it)!! }
            val genderType = ArrayList<String>(genderTuples.size)
            for (r in genderTuples) {
                genderType.add(r.key)
            }
            val adapterGender = HintSpinnerAdapter(context = this, list = genderType, hint = getString(R.string.lblSelectGender))
            findViewById<HintSpinner>(R.id.spnGender).setAdapter(adapterGender)
            findViewById<HintSpinner>(R.id.spnGender).onItemSelectedListener = GenderSelectionListener(this, genderTuples)

            findViewById<EditText>(R.id.txtRFC).inputType = InputType.TYPE_CLASS_NUMBER
            findViewById<EditText>(R.id.txtRFC).filters = arrayOf(InputFilter.LengthFilter(14))

            findViewById<EditText>(R.id.txtCURP).inputType = InputType.TYPE_CLASS_NUMBER
            findViewById<EditText>(R.id.txtCURP).filters = arrayOf(InputFilter.LengthFilter(9))
            // The company dropdown is hidden, so its listener never fires; companyType is fixed
            // here instead.
            viewModel.viewModel.companyType = "PrivateInitiative"
            findViewById<HintSpinner>(R.id.spnCompany).visibility = View.GONE
            findViewById<EditText>(R.id.txtCompany).visibility = View.VISIBLE

        }
    }

    /**
     * Runs the save while a progress dialog is shown. The liveData block starts only when it has
     * an active observer, which the empty observer at the end supplies. Because the block is tied
     * to this activity's lifecycle, it stops if the activity is destroyed.
     */
    fun saveUserName(view: View) {
        val progressDialog = ProgressDialogBuilder(this).create(false, null)
        progressDialog?.show()
        val call = liveData<Void?> {
            try {
                viewModel.let {
                    // idCountry must be on the view model before setPersonalInformation runs, so
                    // the request carries it.
                    it.viewModel.idCountry = App.SessionStore.getCountrySettings().idCountry
                    it.setPersonalInformation()
                }
                // The session is updated only if setPersonalInformation did not throw. On an
                // ApiException nothing below runs, and the pending flag stays true.
                App.SessionStore.setUserInfo(
                    name = viewModel.viewModel.name,
                    surname = viewModel.viewModel.surname,
                    email = viewModel.viewModel.email
                )
                App.SessionStore.setUserIdentity(
                    App.SessionStore.getUser().idUser,
                    App.SessionStore.getUser().phone,
                    viewModel.viewModel.email
                )
                App.SessionStore.setPending(false)

                // Investors go to MelbeRiaActivity; every other user goes to MainActivity.
                val intent = if (App.SessionStore.getUser().isInvestor) {
                    Intent(view.context, MelbeRiaActivity::class.java)
                } else {
                    Intent(view.context, MainActivity::class.java)
                }

                // Clearing the task removes this form and everything before it, so the user cannot
                // come back to it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                startActivity(intent)
            } catch (ex : ApiException) {
                showApiError(view, ex)
            } finally {
                // Runs on success and on failure, so the dialog is always dismissed.
                emit(null)
                progressDialog?.dismiss()
            }
        }
        call.observe(this, Observer<Void?> { })
    }


    /**
     * Always shows the error message. For validation errors it first restores the previous field's
     * normal style, then outlines ex.field. Example: an "email" error outlines txtEmail and stores
     * "email"; a later "rfc" error resets txtEmail to btn_rounded and outlines txtRFC. A field
     * name with no branch is still stored, but nothing is outlined.
     */
    private fun showApiError(view: View, ex: ApiException) {
        AlertDialogBuilder(view.context, 0).showMessage(ex.message)

        if (ex.kind == ApiException.ErrorKind.VALIDATION) {
            when (currentField) {
                "name" -> setFieldBackground(view.context, findViewById<EditText>(R.id.txtName), R.drawable.btn_rounded)
                "surname" -> setFieldBackground(view.context, findViewById<EditText>(R.id.txtSurname), R.drawable.btn_rounded)
                "email" -> setFieldBackground(view.context, findViewById<EditText>(R.id.txtEmail), R.drawable.btn_rounded)
                "rfc" -> setFieldBackground(view.context, findViewById<EditText>(R.id.txtRFC), R.drawable.btn_rounded)
                "curp" -> setFieldBackground(view.context, findViewById<EditText>(R.id.txtCURP), R.drawable.btn_rounded)
                "company" -> setFieldBackground(view.context, findViewById<EditText>(R.id.txtCompany), R.drawable.btn_rounded)
                "companyType" -> findViewById<HintSpinner>(R.id.spnCompany).background = ContextCompat.getDrawable(view.context, R.drawable.background_spinner)
                "dependents" -> setFieldBackground(view.context, findViewById<EditText>(R.id.txtDependents), R.drawable.btn_rounded)
                "civilStatus" -> findViewById<HintSpinner>(R.id.spnCivilStatus).background = ContextCompat.getDrawable(view.context, R.drawable.background_spinner)
                "gender" -> findViewById<HintSpinner>(R.id.spnGender).background = ContextCompat.getDrawable(view.context, R.drawable.background_spinner)
                "budgetKey" -> findViewById<HintSpinner>(R.id.spnBudgetKey).background = ContextCompat.getDrawable(view.context, R.drawable.background_spinner)

            }
            when (ex.field) {
                "name" -> setFieldBackground(view.context, findViewById<EditText>(R.id.txtName), R.drawable.btn_rounded_error)
                "surname" -> setFieldBackground(view.context, findViewById<EditText>(R.id.txtSurname), R.drawable.btn_rounded_error)
                "email" -> setFieldBackground(view.context, findViewById<EditText>(R.id.txtEmail), R.drawable.btn_rounded_error)
                "rfc" -> setFieldBackground(view.context, findViewById<EditText>(R.id.txtRFC), R.drawable.btn_rounded_error)
                "curp" -> setFieldBackground(view.context, findViewById<EditText>(R.id.txtCURP), R.drawable.btn_rounded_error)
                "company" -> setFieldBackground(view.context, findViewById<EditText>(R.id.txtCompany), R.drawable.btn_rounded_error)
                "companyType" -> findViewById<HintSpinner>(R.id.spnCompany).background = ContextCompat.getDrawable(view.context, R.drawable.background_spinner_error)
                "dependents" -> setFieldBackground(view.context, findViewById<EditText>(R.id.txtDependents), R.drawable.btn_rounded_error)
                "civilStatus" -> findViewById<HintSpinner>(R.id.spnCivilStatus).background = ContextCompat.getDrawable(view.context, R.drawable.background_spinner_error)
                "gender" -> findViewById<HintSpinner>(R.id.spnGender).background = ContextCompat.getDrawable(view.context, R.drawable.background_spinner_error)
                "budgetKey" -> findViewById<HintSpinner>(R.id.spnBudgetKey).background = ContextCompat.getDrawable(view.context, R.drawable.background_spinner_error)

            }
            // The !! requires validation errors to carry a field name.
            currentField = ex.field!!
        }
    }

    // Applies the given background and a 16dp horizontal padding to a text field.
    private fun setFieldBackground(ctx: Context, textView: View, drawableId: Int) {
        textView.background = ContextCompat.getDrawable(ctx, drawableId)
        // Converts 16dp to pixels, rounding to nearest: density 2.0 gives 32.5, truncated to 32;
        // density 1.5 gives 24.5, truncated to 24. Top and bottom padding are reset to 0.
        val padding = (16 * ctx.resources.displayMetrics.density + 0.5f).toInt()
        textView.setPadding(padding, 0, padding, 0)
    }

    /**
     * super is not called, so the system back action does nothing on this screen.
     */
    override fun onBackPressed() {
        // don't allow to go back
    }
}
