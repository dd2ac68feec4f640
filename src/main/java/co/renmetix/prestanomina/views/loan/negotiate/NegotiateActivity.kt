/*
 * Lets the user propose new terms for a loan received as a serialized LoanView. onCreate copies
 * that loan into the view model, seeds loanAmount and interestRate from it, attaches watchers to
 * the three inputs and starts a LiveData-backed load under a progress dialog. The public fields
 * are the state that updateInterestAmount reads to redraw the interest total and to set the loan's
 * finishDate. negotiateLoan checks the three inputs, marking each one as error or normal, and
 * opens RiskActivity with a snapshot of the loan only when all three pass.
 */
package co.renmetix.prestanomina.views.loan.negotiate

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import co.renmetix.prestanomina.R
import loan.LoanView
import co.renmetix.prestanomina.views.loan.risk.RiskActivity
import app.databinding.LoanNegotiationBinding
import base.ProgressDialogBuilder
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import app.loan.model.PaymentDate
import app.loan.negotiate.NegotiateInterestWatcher
import app.loan.negotiate.NegotiateLoanAmountWatcher
import app.loan.negotiate.NegotiatePaymentsWatcher
import app.loan.negotiate.NegotiateViewModel
import app.loan.negotiate.VoidConsumer
import app.loan.negotiate.BindParametersCoroutine
import app.loans.ui.AlertDialogBuilder
import app.loans.ui.InterestCalculator
import app.contract.viewmodel.ViewModelFactory

class NegotiateActivity: AppCompatActivity() {

    /**
     * Seeded from the loan in onCreate. While this or interestRate is zero or negative,
     * updateInterestAmount shows $0.00.
     */
    var loanAmount: Float = 0.0f
    var interestRate: Float = 0.0f
    /**
     * One-based: updateInterestAmount reads paymentOptions[selectedPaymentCount - 1], so 0 means
     * nothing is chosen and also forces the $0.00 display.
     */
    var selectedPaymentCount: Int = 0
    /**
     * Percent added on top of the calculated interest; 0 leaves the interest unchanged.
     */
    var surchargePercent: Float = 0.0f
    /**
     * Must hold at least one date before any interest total is shown.
     */
    var paymentOptions: ArrayList<PaymentDate> = ArrayList()
    lateinit var viewModel: NegotiateViewModel

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Checks all three fields without stopping at the first failure, so each tap refreshes the
     * look of every field, and isValid only collects the result. The extra sent on is built from
     * viewModel.loan, not from the text read here.
     */
    fun negotiateLoan(view: View) {
        var isValid = true
        val loanAmountStr = findViewById<EditText>(R.id.txtLoanAmount).text.toString()
        // Commas are grouping marks, so "1,500" becomes "1500". Only emptiness is tested, not the
        // number itself.
        val stage1 = loanAmountStr.replace(",", "")
        // Changing the background drops the padding, so the 16dp horizontal padding is set again each time
        if (stage1.isEmpty()) {
            isValid = false
            findViewById<EditText>(R.id.txtLoanAmount).background = ContextCompat.getDrawable(this, R.drawable.btn_rounded_error)
            // Converts 16 dp to pixels, rounded to nearest. At density 2.0, 16 * 2 + 0.5 = 32.5,
            // which truncates to 32 px.
            findViewById<EditText>(R.id.txtLoanAmount).setPadding((16 * resources.displayMetrics.density + 0.5f).toInt(), 0, (16 * resources.displayMetrics.density + 0.5f).toInt(), 0)
        } else {
            findViewById<EditText>(R.id.txtLoanAmount).background = ContextCompat.getDrawable(this, R.drawable.btn_rounded)
            findViewById<EditText>(R.id.txtLoanAmount).setPadding((16 * resources.displayMetrics.density + 0.5f).toInt(), 0, (16 * resources.displayMetrics.density + 0.5f).toInt(), 0)
        }
        // Interest must be within 3.5 to 99 inclusive, the bound Loan.negotiateLoan holds. The isEmpty test short-circuits, so empty
        // text never reaches toFloat.
        if (findViewById<EditText>(R.id.txtInterest).text.toString().isEmpty() || findViewById<EditText>(R.id.txtInterest).text.toString().toFloat() < 3.5 || findViewById<EditText>(R.id.txtInterest).text.toString().toFloat() > 99) {
            isValid = false
            findViewById<EditText>(R.id.txtInterest).background = ContextCompat.getDrawable(this, R.drawable.btn_rounded_error)
            findViewById<EditText>(R.id.txtInterest).setPadding((16 * resources.displayMetrics.density + 0.5f).toInt(), 0, (16 * resources.displayMetrics.density + 0.5f).toInt(), 0)
            // Only the interest check shows a message; the other two fields just switch to the
            // error background.
            AlertDialogBuilder(this, 0).showMessage(getString(R.string.lblPercentageLimitError))
        } else {
            findViewById<EditText>(R.id.txtInterest).background = ContextCompat.getDrawable(this, R.drawable.btn_rounded)
            findViewById<EditText>(R.id.txtInterest).setPadding((16 * resources.displayMetrics.density + 0.5f).toInt(), 0, (16 * resources.displayMetrics.density + 0.5f).toInt(), 0)
        }
        // At least one payment is needed, so "0" fails the same way as an empty field.
        if (findViewById<EditText>(R.id.txtPayments).text.toString().isEmpty() || findViewById<EditText>(R.id.txtPayments).text.toString().toInt() < 1) {
            isValid = false
            findViewById<EditText>(R.id.txtPayments).background = ContextCompat.getDrawable(this, R.drawable.btn_rounded_error)
            findViewById<EditText>(R.id.txtPayments).setPadding((16 * resources.displayMetrics.density + 0.5f).toInt(), 0, (16 * resources.displayMetrics.density + 0.5f).toInt(), 0)
        } else {
            findViewById<EditText>(R.id.txtPayments).background = ContextCompat.getDrawable(this, R.drawable.btn_rounded)
            findViewById<EditText>(R.id.txtPayments).setPadding((16 * resources.displayMetrics.density + 0.5f).toInt(), 0, (16 * resources.displayMetrics.density + 0.5f).toInt(), 0)
        }
        // When any field failed, nothing is started and the user stays here to correct it.
        if (isValid) {
            val riskIntent = Intent(view.context, RiskActivity::class.java)
            riskIntent.putExtra("loan", viewModel.loan.toSnapshot())
            riskIntent.putExtra("negotiate", true)
            startActivity(riskIntent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory: ViewModelFactory = ViewModelFactory(4)
        viewModel = ViewModelProvider(this, factory).get(NegotiateViewModel::class.java) as NegotiateViewModel
        val binder: LoanNegotiationBinding = DataBindingUtil.setContentView(this, R.layout.activity_negotiate)
        binder.setViewModel(viewModel)
        // This must run after the binding gets the view model and before amount and interest are
        // read below. The "loan" extra must hold a LoanView.
        viewModel.loan.copyFromState(intent.getSerializableExtra("loan") as LoanView)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The up arrow leads to onSupportNavigateUp, which only finishes this screen.
        supportActionBar!!.setDisplayShowHomeEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        loanAmount = viewModel.loan.amount
        interestRate = viewModel.loan.interest
        // The repository gets the company and category ids before the load starts, because the
        // observe call that starts it comes later in this method.
        viewModel.repository.idCompany = viewModel.loan.idCompany
        viewModel.repository.idCategory = viewModel.loan.idCategory
        // The watchers are attached after loanAmount and interestRate are seeded, and each one
        // receives this activity itself.
        findViewById<EditText>(R.id.txtLoanAmount).addTextChangedListener(NegotiateLoanAmountWatcher(this))
        findViewById<EditText>(R.id.txtInterest).addTextChangedListener(NegotiateInterestWatcher(this))
        findViewById<EditText>(R.id.txtPayments).addTextChangedListener(NegotiatePaymentsWatcher(this))
        // The dialog may be null and is passed to the coroutine as it is.
        val progressView: Dialog? = ProgressDialogBuilder(this).create(false, null)
        progressView?.show()
        // A liveData block runs only once the LiveData has an active observer. The observe call
        // below is therefore what launches BindParametersCoroutine, and that launch is tied to
        // this activity's lifecycle.
        val request: LiveData<Void?> = liveData {
            BindParametersCoroutine(this@NegotiateActivity, progressView).invoke(this)
        }
        request.observe(
            this,
            VoidConsumer
        )
    }

    companion object {
        /**
         * Recomputes the total shown in txtInterestAmount from the activity's fields. As a side
         * effect, it overwrites the loan's finishDate with the chosen payment's date before the
         * calculation uses it.
         */
        fun updateInterestAmount(activity: NegotiateActivity) {
            if (activity.loanAmount > 0.0f && activity.interestRate > 0.0f &&
                activity.selectedPaymentCount > 0 && activity.paymentOptions.isNotEmpty()) {
                activity.viewModel.loan.finishDate = activity.paymentOptions[activity.selectedPaymentCount - 1].date
                val amount: Float = InterestCalculator.calculateInterest(
                    activity.loanAmount, activity.interestRate, activity.viewModel.loan.finishDate
                )
                // Example: interest of 200.0 with surchargePercent 5 gives (1 + 0.05) * 200 =
                // 210.0, which is shown as $210.00.
                val finalAmount: Float = (1 + activity.surchargePercent / 100) * amount
                val formatter = DecimalFormat("\$#,###,##0.00")
                // US symbols fix comma grouping and a dot decimal whatever the device locale.
                // HALF_UP then rounds to two places, so 1234.5 shows as $1,234.50.
                formatter.decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
                formatter.roundingMode = RoundingMode.HALF_UP
                activity.findViewById<TextView>(R.id.txtInterestAmount).text = formatter.format(finalAmount)
            } else {
                // When any guard fails, the display shows $0.00 and finishDate is left untouched.
                val formatter = DecimalFormat("\$#,###,##0.00")
                formatter.decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
                formatter.roundingMode = RoundingMode.HALF_UP
                activity.findViewById<TextView>(R.id.txtInterestAmount).text = formatter.format(0.0f)
            }
        }
    }

}
