/*
 * Lets the user reject a loan with a written reason. onCreate binds the view model to the layout
 * and copies the "loan" extra into its state. rejectLoan refuses an empty reason with an alert.
 * Otherwise it asks for confirmation in a custom dialog, whose confirm button hands the dialog,
 * this activity and the tapped view to ConfirmClickListener.
 */
package co.renmetix.prestanomina.views.loan.reject

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import co.renmetix.prestanomina.R
import loan.LoanView
import app.contract.signature.ConfirmClickListener
import app.databinding.SimpleEditBinding
import dialogs.DismissDialogListener
import app.loan.reject.LoanRejectViewModel
import app.loans.ui.AlertDialogBuilder

class LoanRejectActivity: AppCompatActivity() {

    lateinit var viewModel: LoanRejectViewModel

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(LoanRejectViewModel::class.java)

        val binder: SimpleEditBinding = DataBindingUtil.setContentView(this, R.layout.activity_loan_reject)
        binder.setModel(viewModel)
        // Requires the "loan" extra as a LoanView. The bound model edits this copy, including
        // reasonReject.
        viewModel.state.copyFromState(intent.getSerializableExtra("loan") as LoanView)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayShowHomeEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    fun rejectLoan(view: View) {
        // reasonReject is read from the view model's state, not from a view, and an empty string
        // stops the confirmation dialog from opening.
        if (viewModel.state.reasonReject.isEmpty()) {
            AlertDialogBuilder(this, 0).showMessage(getString(R.string.lblReasonRejectRequired))
        } else {
            // Inflated with a null parent, then set as the builder's view before the dialog is
            // created, so the buttons below can be wired to that dialog.
            val dialogLayout = LayoutInflater.from(this).inflate(R.layout.modal_confirm, null)
            val dialogBuilder = AlertDialog.Builder(this)
            dialogBuilder.setView(dialogLayout)
            val dialog = dialogBuilder.create()
            dialogLayout.findViewById<TextView>(R.id.txtAlertTitle).text = getString(R.string.lblRejectLoanRequest)
            // A missing "loanBorrower" extra is formatted as an empty name instead of null.
            dialogLayout.findViewById<TextView>(R.id.txtAlertBody).text = java.lang.String.format(
                getString(R.string.lblAreYouSureRejectLoanRequest), intent.getStringExtra("loanBorrower") ?: "")
            // The close icon and Cancel both only dismiss the dialog; only Confirm goes further.
            dialogLayout.findViewById<ImageView>(R.id.imgCloseAlert).setOnClickListener(DismissDialogListener(dialog, 19))
            dialogLayout.findViewById<Button>(R.id.btnConfirm).setOnClickListener(
                ConfirmClickListener(dialog, this, view))
            dialogLayout.findViewById<Button>(R.id.btnCancel).setOnClickListener(DismissDialogListener(dialog, 20))
            dialog.show()
        }
    }

    companion object {
        const val defaultCode = 0
    }
}
