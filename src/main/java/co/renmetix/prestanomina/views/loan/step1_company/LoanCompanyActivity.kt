/*
 * Lists companies for a loan request and decides where the user goes after tapping one. onCreate
 * binds CompanyViewModel and runs loadCompanies behind a progress dialog. For employees,
 * onClickItem checks availability, fetches categories and opens the terms step, the category list
 * or a message. Both child screens use request code 1 and return the loan, which onActivityResult
 * copies into loanData. Back and Up both hand the current loan to the caller as RESULT_OK.
 */
package co.renmetix.prestanomina.views.loan.step1_company

import androidx.lifecycle.ViewModelProvider
import app.loans.ui.AlertDialogBuilder
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.liveData
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.balance.consult.BalanceActivity
import co.renmetix.prestanomina.views.loan.company_category.list.LoanCategoryActivity
import co.renmetix.prestanomina.views.loan.max_amount_error.MaxAmountErrorActivity
import co.renmetix.prestanomina.views.loan.step3_terms.LoanTermsActivity
import companies.CompanyListener
import companies.CompanyViewModel
import companies.loadCompanies
import app.account.GetCompanies
import app.databinding.CompanyListBinding
import viewmodel.LoanCompanyViewModelFactory
import loan.LoanView
import app.model.ApiException
import app.model.IncomeType
import base.ProgressDialogBuilder

class LoanCompanyActivity : AppCompatActivity(), CompanyListener {

    /**
     * Its loanData, selection and formState are filled in that order by onClickItem before being
     * passed to the next screen.
     */
    lateinit var viewModel: CompanyViewModel

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Only request code 1 is handled, and both the terms and category screens use it. A null data
     * intent or a missing "loan" extra makes the cast throw.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            viewModel.loanData.copyFromState(data?.getSerializableExtra("loan") as LoanView)
       }
    }

    /**
     * Back always finishes with RESULT_OK and the current loan, so the caller receives what was
     * chosen here even if no later step was completed.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("loan", viewModel.getLoan())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, LoanCompanyViewModelFactory(this)).get(CompanyViewModel::class.java)
        val binding: CompanyListBinding = DataBindingUtil.setContentView(this, R.layout.activity_loan_company)
        binding.viewModel = viewModel

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowHomeEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val progressDialogBuilder = ProgressDialogBuilder(this)
        val progressDialog = progressDialogBuilder.create(false, null)
        progressDialog?.show()
        // The block runs once it is observed below. Its finally clause emits and dismisses the
        // progress dialog whether loadCompanies returns or throws.
        liveData<Void?> {
            try {
                loadCompanies(this@LoanCompanyActivity, progressDialog)
            } finally {
                emit(null)
                progressDialog?.dismiss()
            }
        }.observe(this, NoOpCallback)
    }

    /**
     * Up mirrors onBackPressed; every item is reported as handled because the method returns true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            val intent = Intent()
            intent.putExtra("loan", viewModel.getLoan())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        return true
    }

    override fun onClickItem(company: GetCompanies) {
        // Stored as a string before the branch, so the balance screen and the loan flow read the
        // same id.
        viewModel.loanData.idCompany = company.idCompany.toString()
        // Users who are not employees leave the loan flow here and see the balance for the chosen
        // company.
        if (!App.SessionStore.getUser().isEmployee) {
            val intent = Intent(this, BalanceActivity::class.java)
            intent.putExtra("idCompany", viewModel.loanData.idCompany)
            startActivity(intent)
        } else {
            val progressDialogBuilder = ProgressDialogBuilder(this)
            val progressDialog = progressDialogBuilder.create(false, null)
            progressDialog?.show()
            val call = liveData<Void?> {
                try {
                    // selection needs the company id before the availability check for this user
                    // and the LOAN income type. Returning early from the block still runs finally,
                    // so the dialog closes.
                    viewModel.selection.idCompany = company.idCompany.toString()
                    // A refusal (403) stops here, as on the home screen.
                    if (!viewModel.selection.isLoanRequestAvailable(
                            App.SessionStore.getUser().idUser,
                            IncomeType.LOAN.label
                    )) return@liveData
                    // formState receives the same id before getCompanyCategories is called on it.
                    viewModel.formState.idCompany = viewModel.loanData.idCompany
                    val categories = viewModel.formState.getCompanyCategories()
                    if (categories.size == 1) {
                        val maxAmount = categories[0].maxLoanAmount
                        val unit = App.SessionStore.getCountrySettings().roundValue
                        // Round the maximum amount down to a multiple of the country's amount step
                        val maxLoanAmount = if (maxAmount > 0 && unit > 0) {
                            // With a maximum of 12,345 and a step of 100: 12,345 / 100 floors to
                            // 123, and 123 × 100 gives 12,300. A non-positive maximum or step
                            // gives 0, which sends any positive minimum to the error screen.
                            Math.floor((maxAmount / unit).toDouble()).toFloat().toInt() * unit
                        } else {
                            0
                        }
                        val minLoanAmount = categories[0].minLoanAmount
                        // When rounding leaves less than the category minimum, the max-amount
                        // error screen opens instead of the terms step.
                        if (maxLoanAmount < minLoanAmount) {
                            startActivity(Intent(this@LoanCompanyActivity, MaxAmountErrorActivity::class.java))
                        } else {
                            viewModel.loanData.idCategory = categories[0].idCategory.toString()
                            viewModel.formState.idCategory = categories[0].idCategory.toString()
                            viewModel.formState.minLoanAmount = categories[0].minLoanAmount
                            // Repeats the same rounding and stores the result in formState as a
                            // Float.
                            val maxLoanAmount2 = categories[0].maxLoanAmount
                            val unit2 = App.SessionStore.getCountrySettings().roundValue
                            viewModel.formState.maxLoanAmount = if (maxLoanAmount2 > 0 && unit2 > 0) {
                                Math.floor((maxLoanAmount2 / unit2).toDouble()).toFloat().toInt() * unit2
                            } else {
                                0
                            }.toFloat()
                            viewModel.formState.maxLoanAmountPercentage = categories[0].maxLoanAmountPercentage
                            viewModel.formState.interest = categories[0].interest
                            // The number of payments is the count of payment dates.
                            viewModel.formState.payments = categories[0].paymentDates.size
                            viewModel.formState.paymentFrequency = categories[0].paymentFrequency
                            viewModel.formState.paymentDay = categories[0].paymentDay
                            viewModel.formState.hasPartial = categories[0].hasPartial
                            viewModel.formState.paymentDates = categories[0].paymentDates
                            viewModel.formState.laffyCommission = categories[0].laffyCommission
                            viewModel.formState.typeCommission = categories[0].typeCommission

                            val intent = Intent(this@LoanCompanyActivity, LoanTermsActivity::class.java)
                            intent.putExtra("loan", viewModel.getLoan())
                            intent.putExtra("category", viewModel.formState)
                            startActivityForResult(intent, 1)
                        }
                    } else if (categories.size > 1) {
                        // With several categories, LoanCategoryActivity handles the choice and
                        // reports back under request code 1.
                        val intent = Intent(this@LoanCompanyActivity, LoanCategoryActivity::class.java)
                        intent.putExtra("loan", viewModel.getLoan())
                        startActivityForResult(intent, 1)
                    } else {
                        // With no categories, a message is shown and the user stays on the list.
                        val alertDialogBuilder = AlertDialogBuilder(this@LoanCompanyActivity, 0)
                        alertDialogBuilder.showMessage(getString(R.string.lblNoLoansAvailables))
                    }
                } catch (apiException: ApiException) {
                    // Status 412 shows the server message under a technical-support title, and any
                    // other ApiException shows its message alone. Other exception types are not
                    // caught here, but finally still runs.
                    if (apiException.statusCode == 412) {
                        AlertDialogBuilder(this@LoanCompanyActivity, 1).showTitledMessage(getString(R.string.lblTechnicalSupport), apiException.message)
                    } else {
                        AlertDialogBuilder(this@LoanCompanyActivity, 0).showMessage(apiException.message)
                    }
                } finally {
                    emit(null)
                    progressDialog?.dismiss()
                }
            }
            // Observing starts the block, and NoOpCallback discards the single null it emits.
            call.observe(this, NoOpCallback)
        }
    }
}
