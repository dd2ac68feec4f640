/*
 * Shows the checkout screen for the loan passed in the launching intent and opens that loan's
 * detail when a selection result comes back. onCreate builds a CheckoutPresenter through
 * CheckoutViewModelFactory, binds it to the layout and copies the "loan" extra into the
 * presenter's loanRepository. onResume starts loadLoans again on every resume, and its LiveData is
 * observed with an observer that ignores values, so observing only ties the LiveData to this
 * activity's lifecycle. generateTransaction asks for confirmation in a modal before
 * ConfirmClickListener does the work, and onResult, from LoanSelectionListener, launches
 * LoanDetailTabsActivity.
 */
package co.renmetix.prestanomina.views.investor.checkout

import androidx.lifecycle.ViewModelProvider
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProviders
import app.checkout.CheckoutPresenter
import app.checkout.loadLoans
import app.checkout.LoanSelectionListener
import app.checkout.NoOpVoidCallback
import app.contract.signature.ConfirmClickListener
import app.databinding.LoanListBinding2
import factories.CheckoutViewModelFactory
import base.BaseActivity
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.loan.detail.LoanDetailTabsActivity
import loan.LoanView

class CheckoutActivity : BaseActivity(), LoanSelectionListener {

    /**
     * Set in onCreate, so reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CheckoutPresenter

    /**
     * The Up arrow just closes this screen instead of navigating to a parent activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * The dialog is shown before its texts are set, which works because the text views belong to
     * the inflated view the dialog already holds. The close icon and Cancel only dismiss the
     * dialog, while Confirm hands the dialog, this activity and the clicked view to
     * ConfirmClickListener.
     */
    fun generateTransaction(view: View) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.modal_confirm, null)

        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        val alert = builder.create()
        alert.show()
        val imgCloseAlert = dialogView.findViewById<ImageView>(R.id.imgCloseAlert)
        val txtAlertTitle = dialogView.findViewById<TextView>(R.id.txtAlertTitle)
        txtAlertTitle.text = this.getString(R.string.lblGenerateTransaction)
        val txtAlertBody = dialogView.findViewById<TextView>(R.id.txtAlertBody)
        txtAlertBody.text = this.getString(R.string.lblAreYouSureGenerateTransaction)
        imgCloseAlert.setOnClickListener { alert.dismiss() }
        val confirmToGenerate = dialogView.findViewById<Button>(R.id.btnConfirm)
        confirmToGenerate.setOnClickListener(ConfirmClickListener(alert, this, view))
        val dismissDialog = dialogView.findViewById<Button>(R.id.btnCancel)
        dismissDialog.setOnClickListener { alert.dismiss() }
    }


    /**
     * A null loan is passed through as a null extra, and the detail screen is always opened with
     * all three flags set to true.
     */
    override fun onResult(loan: LoanView?,  idLoanLender: String) {
        val intent = Intent(this, LoanDetailTabsActivity::class.java)
        intent.putExtra("loan", loan)
        intent.putExtra("isInvestor", true)
        intent.putExtra("isTaken", true)
        intent.putExtra("release", true)
        intent.putExtra("idLoanLender", idLoanLender)
        this.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // ViewModelProvider keeps the presenter for this activity across configuration changes, so
        // a recreated activity gets the same instance.
        viewModel = ViewModelProvider(this, CheckoutViewModelFactory(this)).get(CheckoutPresenter::class.java)
        val binding: LoanListBinding2 = DataBindingUtil.setContentView(this, R.layout.activity_checkout)
        binding.viewModel = viewModel

        // The non-null cast throws if the "loan" extra is missing, and the copy runs again each
        // time onCreate runs, recreation included.
        binding.viewModel!!.loanRepository.apply {
            this.copyFromState(intent.getSerializableExtra("loan") as LoanView)
        }
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The !! relies on the toolbar having just been installed as the action bar.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so returning to this screen loads the loans again.
        val data: LiveData<Void?> = loadLoans(this)
        data.observe(this, NoOpVoidCallback)
    }

    companion object {
        const val DEFAULT_CODE = 0

    }

}
