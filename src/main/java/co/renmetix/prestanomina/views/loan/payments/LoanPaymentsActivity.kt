/*
 * Shows the payment schedule of a loan passed in through the intent. onCreate hides a bottom label
 * and starts a personal-info load under a progress dialog through a LiveData. It then builds the
 * schedule from the "loan", "hasPartial" and "paymentDates" extras using the view model's
 * repository, and lists the result in a vertical RecyclerView.
 */
package co.renmetix.prestanomina.views.loan.payments

import app.account.GetUser
import payments.loan.adapter.LoanRowAdapter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.renmetix.prestanomina.R
import base.ProgressDialogBuilder
import loan.LoanView
import java.util.Date
import loanpayments.LoanEmptyResultConsumer
import loanpayments.LoanPaymentsViewModel
import loanpayments.PersonalInfoLoadCoroutine
import movements.MovementsViewModelFactory
import app.payment.model.Payment

class LoanPaymentsActivity: AppCompatActivity() {

    lateinit var binding: GetUser
    lateinit var viewModel: LoanPaymentsViewModel

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_payments)
        viewModel = ViewModelProvider(this, MovementsViewModelFactory(5)).get(LoanPaymentsViewModel::class.java)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayShowHomeEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        findViewById<TextView>(R.id.lblPaymentsBottom2).visibility = View.INVISIBLE

        val progressView = ProgressDialogBuilder(this).create(false, null)
        progressView?.show()

        // The block starts only when observed, so the observe call on the next line launches the
        // load, tied to this activity's lifecycle.
        val request: LiveData<Void?> = liveData {
            PersonalInfoLoadCoroutine(this@LoanPaymentsActivity, this@LoanPaymentsActivity, progressView).load(this)
        }
        request.observe(this, LoanEmptyResultConsumer.instance)

        // These casts require the "loan" and "paymentDates" extras to be present. "hasPartial"
        // defaults to false when absent.
        val loan: LoanView = intent.getSerializableExtra("loan") as LoanView
        val hasPartial: Boolean = intent.getBooleanExtra("hasPartial", false)
        val paymentDates: MutableList<Date> = intent.extras?.get("paymentDates") as MutableList<Date>
        val paymentList = viewModel.repository.buildSchedule(loan, hasPartial, paymentDates)
        // With an empty schedule, no adapter or layout manager is set and the list stays blank.
        if (paymentList.isNotEmpty()) {
            val loanRowAdapter = LoanRowAdapter(paymentList)
            findViewById<RecyclerView>(R.id.rvPayments).adapter = loanRowAdapter
            val layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
            findViewById<RecyclerView>(R.id.rvPayments).layoutManager = layoutManager
        }
    }
}
