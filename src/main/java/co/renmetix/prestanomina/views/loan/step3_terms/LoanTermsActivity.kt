/*
 * Runs the loan-terms step: it restores the incoming LoanView into LoanTermsViewModel's state and
 * loads commissions behind a progress dialog. When a CompanyCategory arrives under "category", its
 * payments, interest, frequency and last payment date are copied into the state, and the allowed
 * amount range is shown. The companion's updateLoanSummary takes the activity and recomputes
 * commission, interest and totals from that state and category, then writes them to the summary
 * views. The continue button and the summary rows share one listener class, and back or the home
 * item returns viewModel.currentCommissions as the "loan" extra.
 */
package co.renmetix.prestanomina.views.loan.step3_terms

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import base.ProgressDialogBuilder
import app.loan.terms.commissionsCall
import app.loan.terms.LoanAmountWatcher
import app.loan.terms.LoanTermsClickListener
import app.loan.terms.LoanTermsViewModel
import app.loans.ui.InterestCalculator
import app.loans.ui.LoanTextFormats
import viewmodel.LoanTermsViewModelFactory
import app.solver.CompanyType
import app.solver.companyTypeCode
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import app.databinding.InputFormBinding
import loan.LoanView
import app.loan.model.CompanyCategory
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class LoanTermsActivity : AppCompatActivity() {
    override fun onSupportNavigateUp(): Boolean {
        this.finish()
        return true
    }

    lateinit var viewModel: LoanTermsViewModel
    /**
     * Set only in onCreate when the intent has a "category" extra, and updateLoanSummary reads it,
     * so that function must not run before the category is set.
     */
    lateinit var category: CompanyCategory

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK answer to request code 1 replaces the state with the LoanView
            // returned under "loan".
            if (requestCode == 1) {
                val loanView: LoanView? = data?.getSerializableExtra("loan") as LoanView
                viewModel.state.copyFromState(loanView!!)
            }
        }
    }

    override fun onBackPressed() {
        val i = Intent()
        // Back returns the view model's currentCommissions, not the whole state, under the "loan"
        // key.
        i.putExtra("loan", viewModel.currentCommissions)
        setResult(Activity.RESULT_OK, i)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, LoanTermsViewModelFactory()).get(
            LoanTermsViewModel::class.java)
        val binding = DataBindingUtil.setContentView<InputFormBinding>(this, R.layout.activity_loan_terms)
        binding.viewModel = viewModel
        viewModel.state.copyFromState(this.intent.getSerializableExtra("loan") as LoanView)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        //To show your custom view
        val actionBar = supportActionBar
        actionBar!!.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayHomeAsUpEnabled(true)

        val dialog = ProgressDialogBuilder(this).build(false, null)
        dialog?.show()
        // The empty observer activates the liveData builder, which is what runs commissionsCall
        // with this scope, the activity and the dialog.
        val call = liveData<Void?> { commissionsCall(this, this@LoanTermsActivity, dialog) }
        val observer = Observer<Void?> { }
        call.observe(this, observer)

        val txtLoanAmount = this.findViewById<EditText>(R.id.txtLoanAmount)
        txtLoanAmount.addTextChangedListener(LoanAmountWatcher(this))

        val btnContinueAccount = this.findViewById<Button>(R.id.btnContinueAccount)
        // The same listener class serves the continue button and five summary views, each built
        // with its own integer from 0 to 5.
        btnContinueAccount.setOnClickListener(LoanTermsClickListener(this, 0))

        val llyCommission = this.findViewById<LinearLayout>(R.id.llyCommissions)
        llyCommission.setOnClickListener(LoanTermsClickListener(this, 1))

        val llyInterestAmount = this.findViewById<LinearLayout>(R.id.llyInterestAmount)
        llyInterestAmount.setOnClickListener(LoanTermsClickListener(this, 2))

        val llyTotalToPay = this.findViewById<LinearLayout>(R.id.llyTotalToPay)
        llyTotalToPay.setOnClickListener(LoanTermsClickListener(this, 3))

        val llyPayments = this.findViewById<LinearLayout>(R.id.llyPayments)
        llyPayments.setOnClickListener(LoanTermsClickListener(this, 4))

        val lblPaymentDetail = this.findViewById<TextView>(R.id.lblPaymentDetail)
        lblPaymentDetail.setOnClickListener(LoanTermsClickListener(this, 5))

        if (this.intent.getSerializableExtra("category") != null) {
            category = this.intent?.getSerializableExtra("category") as CompanyCategory
            val txtNumberPayments = this.findViewById<TextView>(R.id.txtNumberPayments)
            txtNumberPayments.text = category.payments.toString()
            viewModel.state.payments = category.payments
            viewModel.state.idCategory = category.idCategory
            viewModel.state.interest = category.interest
            viewModel.state.paymentFrequency = category.paymentFrequency
            // last() throws on an empty paymentDates list; the final payment date becomes the
            // finish date that the non-installment interest path in updateLoanSummary uses.
            viewModel.state.finishDate = category.paymentDates.last()
            // Both limits are asserted non-null. When the maximum is below the minimum, only the
            // minimum is offered: the single-amount label is shown and maxLoanAmount is lowered to
            // it, so the range check in updateLoanSummary accepts just that one amount.
            if (category.maxLoanAmount!! < category.minLoanAmount!!) {
                val lblLoanLimits = this.findViewById<TextView>(R.id.lblLoanLimits)
                lblLoanLimits.text =
                    String.format(this.getString(R.string.lblYouCanRequestThisAmount),
                        category.minLoanAmount?.let { amount ->
                            val number = DecimalFormat("$#,###,##0.00")
                            // US symbols with HALF_UP rounding make the pattern format, for
                            // example, 1234.5 as "$1,234.50" whatever the device locale is; a null
                            // limit shows "$0.00".
                            number.decimalFormatSymbols = DecimalFormatSymbols(Locale.US);
                            number.roundingMode = RoundingMode.HALF_UP
                            number.format(amount);
                        } ?: run {
                            "$0.00"
                        })
                category.maxLoanAmount = category.minLoanAmount
            } else {
                // Otherwise both limits are formatted the same way into the min–max label.
                val lblLoanLimits = this.findViewById<TextView>(R.id.lblLoanLimits)
                lblLoanLimits.text =
                    String.format(this.getString(R.string.lblYouCanRequestMinMaxAmount),
                        category.minLoanAmount?.let { amount ->
                            val number = DecimalFormat("$#,###,##0.00")
                            number.decimalFormatSymbols = DecimalFormatSymbols(Locale.US);
                            number.roundingMode = RoundingMode.HALF_UP
                            number.format(amount);
                        } ?: run {
                            "$0.00"
                        },
                        category.maxLoanAmount?.let { amount ->
                            val number = DecimalFormat("$#,###,##0.00")
                            number.decimalFormatSymbols = DecimalFormatSymbols(Locale.US);
                            number.roundingMode = RoundingMode.HALF_UP
                            number.format(amount);
                        } ?: run {
                            "$0.00"
                        })
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // handle arrow click here
        if (item.itemId == android.R.id.home) {
            val i = Intent()
            // Home does the same as back: it returns currentCommissions and closes.
            i.putExtra("loan", viewModel.currentCommissions)
            setResult(Activity.RESULT_OK, i)
            finish() // close this activity and return to preview activity (if there is any)
        }
        return true
    }

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * Recomputes and shows the loan summary. A lone "0" in the amount field is cleared. An
         * amount outside the category's limits zeroes every money figure and the commission.
         * Otherwise commission, interest, total requested and total to pay are computed and shown.
         * The state amount, interest and category limits must be non-null.
         */
        @SuppressLint("SetTextI18n")
        fun updateLoanSummary(activity: LoanTermsActivity) {
            val amount = activity.findViewById<EditText>(R.id.txtLoanAmount).text.toString()
            // substring(0) is the whole text, so only an exact "0" matches.
            if (amount.substring(0) == "0") {
                activity.findViewById<EditText>(R.id.txtLoanAmount).setText("")
            } else {
                // The limits are inclusive, so an amount equal to the minimum or the maximum is
                // accepted.
                if (activity.viewModel.state.amount!! < activity.category.minLoanAmount!! ||
                    activity.viewModel.state.amount!! > activity.category.maxLoanAmount!!
                ) {
                    activity.findViewById<TextView>(R.id.txtReceiveAmount)
                        .text = LoanTextFormats.formatCurrency(0.0f)

                    activity.findViewById<TextView>(R.id.txtCommissions)
                        .text = LoanTextFormats.formatCurrency(0.0f)

                    activity.findViewById<TextView>(R.id.txtTotalRequest)
                        .text = LoanTextFormats.formatCurrency(0.0f)

                    activity.findViewById<TextView>(R.id.txtInterestAmount)
                        .text = LoanTextFormats.formatCurrency(0.0f)

                    // The payment count still comes from the category even when the amount is
                    // rejected.
                    activity.findViewById<TextView>(R.id.txtNumberPayments)
                        .text = activity.category.payments.toString()

                    activity.findViewById<TextView>(R.id.txtTotalToPay)
                        .text = LoanTextFormats.formatCurrency(0.0f)

                    // A rejected amount carries no commission. For a valid one, the branch below
                    // multiplies by (loanAmount / 100 + 1) either laffyCommission itself, when
                    // typeCommission is "Amount", or that percentage of the amount. With
                    // loanAmount 16, a commission of 50 gives 58, and 5% of 1000 gives 50 × 1.16 =
                    // 58.
                    activity.viewModel.state.commissionLAF = 0.0f;
                } else {
                    // The commission is a fixed amount or a percentage of the loan, plus tax
                    activity.viewModel.state.commissionLAF = if (activity.category.typeCommission == "Amount") {
                        (activity.viewModel.loanAmount / 100 + 1) * activity.category.laffyCommission
                    } else {
                        (activity.viewModel.loanAmount / 100 + 1) *
                            (activity.category.laffyCommission / 100 * activity.viewModel.state.amount!!)
                    }

                    // When the session's country id equals companyTypeCode(CompanyType.LOAN),
                    // interest comes from the fixed-installment formula. Otherwise
                    // InterestCalculator works from the amount, the rate and the finish date.
                    if (App.SessionStore.getCountrySettings().idCountry == companyTypeCode(CompanyType.LOAN)) {
                        val payments = activity.viewModel.state.payments
                        val interest = activity.viewModel.state.interest!!
                        // The frequency is read from the category, while payments and interest
                        // come from the state that onCreate filled from the same category.
                        val frequency = activity.category.paymentFrequency
                        // Number of payments per month for the payment frequency
                        val periods = when (frequency) {
                            "Weekly" -> 4
                            "Fortnightly" -> 2
                            "Monthly" -> 1
                            else -> 0
                        }
                        // This is the same base as the commission multiplier, with loanAmount read
                        // as a percentage, so 16 gives 0.16.
                        val tax = activity.viewModel.loanAmount / 100
                        val capital = activity.viewModel.state.amount!!

                        // Total interest of a fixed-installment loan, with tax on the periodic rate
                        activity.viewModel.state.interestAmount = if (interest > 0.0f) {
                            // The periodic rate is the interest percent divided by the periods per
                            // month and raised by the tax. Interest 12, monthly, with tax 0.16
                            // gives 0.1392. For capital 1000 over 3 payments, each installment is
                            // 1000 × 0.1392 / (1 − 1.1392^−3) ≈ 430.16, so the interest is about 3
                            // × 430.16 − 1000 ≈ 290.5.
                            val rate = interest / 100 / periods * (tax + 1)
                            (capital * rate / (1 -
                                    Math.pow((rate + 1).toDouble(), (payments * -1).toDouble())
                                        .toFloat()) * payments) - capital;
                        } else {
                            // A rate of zero or less yields no interest, which also keeps the
                            // formula away from dividing by 1 − 1^−n = 0.
                            0.0f
                        };
                    } else {
                        activity.viewModel.state.interestAmount = InterestCalculator.calculateInterest(activity.viewModel.state.amount!!,
                            activity.viewModel.state.interest!!,
                            activity.viewModel.state.finishDate!!)
                        // The calculator's result is then raised by the same loanAmount / 100 + 1
                        // multiplier used for the commission.
                        activity.viewModel.state.interestAmount =
                            (activity.viewModel.loanAmount / 100 + 1) * activity.viewModel.state.interestAmount!!
                    }

                    activity.findViewById<TextView>(R.id.txtReceiveAmount).text =
                        LoanTextFormats.formatCurrency(activity.viewModel.state.amount!!)

                    activity.findViewById<TextView>(R.id.txtCommissions)
                        .text = LoanTextFormats.formatCurrency(activity.viewModel.state.commissionLAF!!)

                    // Total requested is the amount plus the commission; the total to pay below
                    // adds the interest on top of that.
                    activity.findViewById<TextView>(R.id.txtTotalRequest)
                        .text = LoanTextFormats.formatCurrency(activity.viewModel.state.amount!! +
                            activity.viewModel.state.commissionLAF!!)

                    activity.findViewById<TextView>(R.id.txtInterestAmount)
                        .text = LoanTextFormats.formatCurrency(activity.viewModel.state.interestAmount!!)

                    activity.findViewById<TextView>(R.id.txtNumberPayments)
                        .text = activity.viewModel.state.payments.toString()

                    activity.findViewById<TextView>(R.id.txtTotalToPay).text =
                        LoanTextFormats.formatCurrency(
                            (activity.viewModel.state.amount!! +
                                activity.viewModel.state.commissionLAF!!) +
                                activity.viewModel.state.interestAmount!!)
                }
            }
        }

    }
}
