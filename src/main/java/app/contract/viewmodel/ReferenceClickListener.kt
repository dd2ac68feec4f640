/*
 * Handles clicks for whichever of nine hosts built the listener. Each constructor accepts one host
 * type and stores it untyped. onClick branches on that runtime type to do one of these: start the
 * next screen, clear a signature pad, forget the saved session, or open a confirmation dialog. The
 * field is set only through these typed constructors, so the when in onClick has a branch for
 * every possible host.
 */
package app.contract.viewmodel

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.contract.signature.ConfirmClickListener
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.contract.read.ContractReadActivity
import co.renmetix.prestanomina.views.contract.signature.ContractSignatureActivity
import co.renmetix.prestanomina.views.investor.MelbeRiaActivity
import co.renmetix.prestanomina.views.investor.checkout.CheckoutActivity
import co.renmetix.prestanomina.views.loan.step2_description.LoanDescActivity
import co.renmetix.prestanomina.views.loan.step4_confirm.LoanConfirmActivity
import co.renmetix.prestanomina.views.login.LoginActivity
import co.renmetix.prestanomina.views.splash.SplashActivity
import co.renmetix.prestanomina.views.transaction.list.TransactionActivity
import co.renmetix.prestanomina.views.user.sign.SignActivity
import com.github.gcacace.signaturepad.views.SignaturePad
import investor.myloans.MyLoansFragment
import transactiondetail.TransactionDetailFragment

/**
 * Click handler shared by nine screens (one constructor per host); onClick does the host's job.
 */
class ReferenceClickListener : View.OnClickListener {

    /**
     * Typed as Any so one field serves all hosts; onClick recovers the type with is-checks.
     */
    private val host: Any

    /**
     * Each constructor fixes which branch of onClick runs for the listener's whole life.
     */
    constructor(host: SplashActivity) { this.host = host }
    constructor(host: LoginActivity) { this.host = host }
    constructor(host: MelbeRiaActivity) { this.host = host }
    constructor(host: SignActivity) { this.host = host }
    constructor(host: LoanDescActivity) { this.host = host }
    constructor(host: ContractReadActivity) { this.host = host }
    constructor(host: ContractSignatureActivity) { this.host = host }
    constructor(host: MyLoansFragment) { this.host = host }
    constructor(host: TransactionDetailFragment) { this.host = host }

    /**
     * The LoginActivity branch casts the clicked view to Switch and the TransactionDetailFragment
     * branch casts it to Button, so any other view type makes that cast throw.
     */
    override fun onClick(v: View) {
        when (val h = host) {
            // Begin: log in, keeping the notification extras Init handed over.
            is SplashActivity -> h.startActivity(Intent(h, LoginActivity::class.java).putExtras(h.intent))
            // Remember-me switch turned off: forget the remembered phone.
            is LoginActivity -> if (!(v as Switch).isChecked) h.clearSavedSession()
            // Deposit: pay the pending loans, whose amount and interest the counter stored.
            is MelbeRiaActivity -> h.startActivity(Intent(h, CheckoutActivity::class.java)
                .putExtra("loan", h.viewModel.loanRepository.toSnapshot()))
            // Clean: erase the signature.
            is SignActivity -> h.findViewById<SignaturePad>(R.id.signature_pad).clear()
            is ContractSignatureActivity -> h.findViewById<SignaturePad>(R.id.signature_pad).clear()
            // Continue: confirm the account (result code 1 brings the loan back).
            is LoanDescActivity -> h.startActivityForResult(Intent(h, LoanConfirmActivity::class.java)
                .putExtra("loan", h.viewModel.getLoanDetails())
                .putExtra("category", h.intent.getSerializableExtra("category")), 1)
            // Continue: sign the contract just read (same loan and action).
            is ContractReadActivity -> h.startActivity(Intent(h, ContractSignatureActivity::class.java).putExtras(h.intent))
            // View transactions.
            is MyLoansFragment -> h.startActivity(Intent(h.requireContext(), TransactionActivity::class.java))
            // Send reference: ask first; ConfirmClickListener sends it.
            is TransactionDetailFragment -> {
                val context = h.requireContext()
                // Inflated without a parent; the dialog built next becomes its container.
                val dialogView = LayoutInflater.from(context).inflate(R.layout.modal_confirm, null)
                val dialog = AlertDialog.Builder(context).setView(dialogView).create()
                // The dialog title repeats the label of the button that was clicked.
                dialogView.findViewById<TextView>(R.id.txtAlertTitle).text = (v as Button).text
                dialogView.findViewById<TextView>(R.id.txtAlertBody).text = "¿Estás seguro de enviar esta referencia?"
                // The close icon and Cancel only dismiss; only Confirm hands the dialog, fragment
                // and context to ConfirmClickListener.
                dialogView.findViewById<ImageView>(R.id.imgCloseAlert).setOnClickListener { dialog.dismiss() }
                dialogView.findViewById<Button>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
                dialogView.findViewById<Button>(R.id.btnConfirm).setOnClickListener(ConfirmClickListener(dialog, h, context))
                dialog.show()
            }
        }
    }
}
