/*
 * Lets the user report wrong account data. onCreate builds a LoanIssueViewModel from
 * ViewModelFactory(4), binds it to the layout, sets up the toolbar and renders the HTML notice.
 * createIssue asks for confirmation in a modal and leaves the actual sending to
 * ConfirmClickListener, which gets the dialog, this activity and the clicked view. The close icon
 * and the cancel button are wired separately, with their own numeric arguments.
 */
package co.renmetix.prestanomina.views.loan.loan_issue

import androidx.lifecycle.ViewModelProviders
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import base.BaseActivity
import app.databinding.ToolbarButtonBinding2
import co.renmetix.prestanomina.R
import app.contract.signature.ConfirmClickListener
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import dialogs.DialogButtons
import dialogs.DismissDialogListener
import app.loan.issue.LoanIssueViewModel
import app.confirmphone.ViewModelFactory

class LoanIssueActivity : BaseActivity() {
    lateinit var viewModel: LoanIssueViewModel

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Takes the clicked View and uses its context to inflate and build the modal, so it needs a
     * view that is attached to this screen.
     */
    fun createIssue(v: View) {
        val dialogView = LayoutInflater.from(v.context).inflate(R.layout.modal_confirm, null)
        val builder = AlertDialog.Builder(v.context)
        builder.setView(dialogView)
        // show() both creates and displays the dialog and returns it, so the listeners below can
        // dismiss it.
        val alertDialog = builder.show()

        val txtTitle = dialogView.findViewById<TextView>(R.id.txtAlertTitle)
        val txtBody = dialogView.findViewById<TextView>(R.id.txtAlertBody)
        val btnConfirm = dialogView.findViewById<Button>(R.id.btnConfirm)
        val btnCancel = dialogView.findViewById<Button>(R.id.btnCancel)

        txtTitle.text = getString(R.string.lblSendReport)
        txtBody.text = getString(R.string.lblAreYouSureSendReport)

        dialogView.findViewById<ImageView>(R.id.imgCloseAlert).setOnClickListener(
            DismissDialogListener(
                alertDialog,
                21
            )
        )
        // The confirm button does not send directly; it passes the dialog, this activity and the
        // original view to ConfirmClickListener.
        btnConfirm.setOnClickListener(
            ConfirmClickListener(
                alertDialog,
                this,
                v
            )
        )
        // The cancel button is wired through DialogButtons instead of a direct listener.
        DialogButtons.setupDialogButtons(alertDialog, 22, btnCancel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val vmFactory =
            ViewModelFactory(4)
        val vmProvider = ViewModelProviders.of(this, vmFactory)

        viewModel =
            vmProvider.get(
                LoanIssueViewModel::class.java
            )

        val binding: ToolbarButtonBinding2 =
            DataBindingUtil.setContentView( this, R.layout.activity_loan_issue )
        binding.viewModel = viewModel

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24 (N), so
        // older devices use the one-argument form for the same string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<TextView>(R.id.txtWrongAccountData).text =
                Html.fromHtml(getString(R.string.msgWrongAccountData), Html.FROM_HTML_MODE_COMPACT)
        } else {
            findViewById<TextView>(R.id.txtWrongAccountData).text =
                Html.fromHtml(getString(R.string.msgWrongAccountData))
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
