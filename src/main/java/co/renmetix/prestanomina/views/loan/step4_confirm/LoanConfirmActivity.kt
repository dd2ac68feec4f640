/*
 * Shows the loan confirmation step and decides whether the user may go on to record the loan
 * video. onCreate copies the serialized "loan" extra into the view model's loanRepository and
 * binds the layout and its summary section to that view model. It then starts the account, company
 * and purpose loaders, restores the two yes/no radio pairs, and wires the info listeners only when
 * a "category" extra is present. addLoan goes on only when both "yes" options are checked, and it
 * sends the loan details to a video screen with request code 1. Every way back returns the current
 * details with RESULT_OK, so the earlier step keeps any edits.
 */
package co.renmetix.prestanomina.views.loan.step4_confirm

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import base.BaseActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.loan.video.LoanVideoActivity
import co.renmetix.prestanomina.views.loan.video.LoanVideoCamera2Activity
import app.loan.confirm.LoanCategoryClickListener
import app.loan.confirm.LoanConfirmClickListener
import app.loan.confirm.LoanConfirmViewModel
import app.loan.confirm.loadAccount
import app.loan.confirm.loadCompany
import app.loan.confirm.loadPurpose
import app.confirmphone.ViewModelFactory
import app.databinding.LoanAccountBinding
import loan.LoanView
import app.loan.model.CompanyCategory
import kotlin.jvm.internal.Ref
import purpose.GetPurposes
import app.loans.ui.AlertDialogBuilder

class LoanConfirmActivity : BaseActivity() {

    override fun onSupportNavigateUp(): Boolean {
        this.finish()
        return true
    }

    lateinit var viewModel: LoanConfirmViewModel

    /**
     * The account check runs first, so with both groups unchecked only the account message
     * appears. The clicked view supplies the context for the intent.
     */
    fun addLoan(view: View) {
        val optValidAccountYes = findViewById<RadioButton>(R.id.optValidAccountYes)

        if (optValidAccountYes.isChecked == false) {
            val title = getString(R.string.lblAccountData)
            val message = getString(R.string.lblConfirmAccountMessage)
            AlertDialogBuilder(this, 1).displayMessage(title, message)
            return
        }

        val optAuthorizeYes = findViewById<RadioButton>(R.id.optAuthorizeYes)

        if (optAuthorizeYes.isChecked == false) {
            val title = getString(R.string.lblAccountData)
            val message = getString(R.string.lblAuthorizeDepositInfo)
            AlertDialogBuilder(this, 1).displayMessage(title, message)
            return
        }

        // Devices on API 24 (N) or newer get the Camera2-based recorder, and older ones get
        // LoanVideoActivity.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Intent(view.context, LoanVideoCamera2Activity::class.java)
        } else {
            Intent(view.context, LoanVideoActivity::class.java)
        }

        intent.putExtra("loan", viewModel.getLoanDetails())
        intent.putExtra("action", "addLoan")
        // Request code 1 is the one onActivityResult checks before it copies the returned loan.
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result for request 1 writes the returned loan into the repository, so changes
        // made in the video and contract steps persist here. A cancelled result leaves the state
        // as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            val loan = data?.getSerializableExtra("loan") as LoanView
            this.viewModel.loanRepository.copyFromState(loan)
        }
    }

    /**
     * Back always reports RESULT_OK with the latest details instead of a cancel. Calling
     * super.finish skips the default back handling.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("loan", viewModel.getLoanDetails())
        setResult(AppCompatActivity.RESULT_OK, intent)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.viewModel = ViewModelProvider(this, ViewModelFactory(6)).get(LoanConfirmViewModel::class.java)

        val loanView = DataBindingUtil.setContentView<LoanAccountBinding>(this, R.layout.activity_loan_confirm)

        loanView.setLoanViewModel(this.viewModel)
        // The "loan" extra is required, because a missing one fails the cast and the screen cannot
        // open.
        viewModel.loanRepository.copyFromState(intent.getSerializableExtra("loan") as LoanView)
        // The summary sub-binding shares the same view model, so both sections show one loan
        // state.
        loanView.summaryBinding.setViewModel(this.viewModel)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayShowHomeEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Each liveData block runs its loader in a coroutine only while it is observed. The empty
        // observers exist only to start that work under this activity's lifecycle.
        liveData<Void?> { loadAccount(this@LoanConfirmActivity, this@LoanConfirmActivity) }.observe(this, Observer { result -> })
        liveData<Void?> { loadCompany(this@LoanConfirmActivity, this@LoanConfirmActivity) }.observe(this, Observer { result -> })
        // The ObjectRef holder lets loadPurpose hand back the purpose list by reference.
        val purposes = Ref.ObjectRef<List<GetPurposes>>()
        liveData<Void?> { loadPurpose(purposes, this@LoanConfirmActivity, this@LoanConfirmActivity) }.observe(this, Observer { result -> })

        // The stored flag is nullable, and null checks neither radio. In that case addLoan refuses
        // until the user picks "yes".
        val validBankAccount = viewModel.loanRepository.validBankAccount
        if (validBankAccount == true)
            findViewById<RadioButton>(R.id.optValidAccountYes).isChecked = true
        else if (validBankAccount == false)
            findViewById<RadioButton>(R.id.optValidAccountNo).isChecked = true

        val authorizeBankAccount = viewModel.loanRepository.authorizeBankAccount
        if (authorizeBankAccount == true)
            findViewById<RadioButton>(R.id.optAuthorizeYes).isChecked = true
        else if (authorizeBankAccount == false)
            findViewById<RadioButton>(R.id.optAuthorizeNo).isChecked = true

        // Without a category, the method returns here and none of the listeners below are
        // attached.
        if (intent?.getSerializableExtra("category") == null)
            return

        val category = intent?.getSerializableExtra("category") as CompanyCategory

        findViewById<ImageView>(R.id.imgCommissionLAF).setOnClickListener(LoanCategoryClickListener(category, this))
        // Each LoanConfirmClickListener gets this activity and its own integer, which selects what
        // that view does.
        findViewById<TextView>(R.id.lblCommissionLAF).setOnClickListener(LoanConfirmClickListener(this, 5))

        findViewById<ImageView>(R.id.imgInterestAmount).setOnClickListener(LoanConfirmClickListener(this, 6))
        findViewById<TextView>(R.id.lblInterest).setOnClickListener(LoanConfirmClickListener(this, 7))

        findViewById<ImageView>(R.id.imgTotalToPay).setOnClickListener(LoanConfirmClickListener(this, 8))
        findViewById<TextView>(R.id.lblTotalToPay).setOnClickListener(LoanConfirmClickListener(this, 9))

        findViewById<ImageView>(R.id.imgPayments).setOnClickListener(LoanCategoryClickListener(this, category))
        findViewById<TextView>(R.id.lblPayments).setOnClickListener(LoanConfirmClickListener(this, 10))

        val optValidAccountYes = findViewById<RadioButton>(R.id.optValidAccountYes)
        optValidAccountYes.setOnClickListener(LoanConfirmClickListener(this, 11))

        val optValidAccountNo = findViewById<RadioButton>(R.id.optValidAccountNo)
        optValidAccountNo.setOnClickListener(LoanConfirmClickListener(this, 12))

        val optAuthorizeYes = findViewById<RadioButton>(R.id.optAuthorizeYes)
        optAuthorizeYes.setOnClickListener(LoanConfirmClickListener(this, 0))

        val optAuthorizeNo = findViewById<RadioButton>(R.id.optAuthorizeNo)
        optAuthorizeNo.setOnClickListener(LoanConfirmClickListener(this, 1))

        findViewById<ImageView>(R.id.imgAccountInfo).setOnClickListener(LoanConfirmClickListener(this, 2))
        findViewById<ImageView>(R.id.imgAuthorizeDeposit).setOnClickListener(LoanConfirmClickListener(this, 3))
        findViewById<LinearLayout>(R.id.btnClabeInfo).setOnClickListener(LoanConfirmClickListener(this, 4))
    }

    /**
     * The up arrow behaves like back. Every item returns true, so all of them count as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            val intent = Intent()
            intent.putExtra("loan", viewModel.getLoanDetails())
            setResult(AppCompatActivity.RESULT_OK, intent)
            this.finish()
        }
        return true
    }

    companion object {
        const val NONE = 0
    }
}
