/*
 * Collects a risk level and review comments for a loan passed in the intent, then asks for
 * confirmation before handing off to ConfirmClickListener. onCreate copies the "loan" extra into
 * the shared RiskViewModel state and binds it to the layout. checkRisk writes the chosen option's
 * text into state.risk, and save checks the comments against that value before opening the confirm
 * dialog. The negotiate flag is read once from the intent and only changes wording.
 */
package co.renmetix.prestanomina.views.loan.risk

import app.loans.ui.AlertDialogBuilder
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.contract.signature.ConfirmClickListener
import co.renmetix.prestanomina.R
import app.databinding.AbstractRiskBinding
import loan.LoanView
import app.risk.RiskViewModel
import app.confirmphone.ViewModelFactory

/**
 * Lets the user pick a risk level and confirm either approval or a new proposal. Confirming
 * sends it (ConfirmClickListener) and returns to the main screen.
 */
class RiskActivity : AppCompatActivity() {

    /**
     * Assigned at the start of onCreate; reading it before then throws because it is lateinit.
     */
    lateinit var viewModel: RiskViewModel

    /**
     * True when the caller passed the "negotiate" extra; it selects the new-proposal button label
     * and the negotiation title and question in the confirm dialog.
     */
    var negotiate = false

    /**
     * Up closes the screen without setting a result.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Checks the five radio buttons in order and stores the text of the first checked one. If none
     * is checked, risk becomes an empty string, which save treats like any level other than "1",
     * so comments become required. The View argument is not read.
     */
    @Suppress("UNUSED_PARAMETER")
    fun checkRisk(view: View) {
        val option1 =  findViewById<RadioButton>(R.id.opt1)
        val option2 =  findViewById<RadioButton>(R.id.opt2)
        val option3 =  findViewById<RadioButton>(R.id.opt3)
        val option4 =  findViewById<RadioButton>(R.id.opt4)
        val option5 =  findViewById<RadioButton>(R.id.opt5)

        viewModel.state.risk =  when {
            option1.isChecked -> {
                option1.text.toString()
            }
            option2.isChecked -> {
                option2.text.toString()
            }
            option3.isChecked -> {
                option3.text.toString()
            }
            option4.isChecked -> {
                option4.text.toString()
            }
            option5.isChecked -> {
                option5.text.toString()
            }
            else -> {
                ""
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this activity, so the same view model instance is returned while the
        // activity's ViewModel store lives.
        viewModel = ViewModelProviders.of(this, ViewModelFactory(5)).get(RiskViewModel::class.java)
        val binding: AbstractRiskBinding = DataBindingUtil.setContentView(this, R.layout.activity_risk)
        binding.viewModel = viewModel
        // The "loan" extra must be a LoanView; a missing or differently typed extra makes this
        // cast throw.
        viewModel.state.copyFromState(intent.getSerializableExtra("loan") as LoanView)
        negotiate = intent.getBooleanExtra("negotiate", false)
        if (negotiate) {
            val btnSave = findViewById<Button>(R.id.btnSave)
            btnSave.text = getString(R.string.lblSendNewProposal)
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // setSupportActionBar has just installed the toolbar, so supportActionBar is non-null
        // here.
        supportActionBar!!.setDisplayShowHomeEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // This runs after copyFromState, so the risk always starts at "1", whatever the copied
        // loan held, and comments start out optional.
        viewModel.state.risk = "1"
    }

    fun save(view: View) {
        // Set to false only by the branch where comments are required but empty.
        var isValid = true
        // Comments are mandatory unless the lowest risk level is selected
        if (viewModel.state.risk == "1") {
            findViewById<EditText>(R.id.txtComments).background = getDrawable(R.drawable.btn_rounded)
            val paddingPixel = 16
            val density = resources.displayMetrics.density
            // Scales 16 by the screen density and rounds to the nearest pixel: at density 1.33, 16
            // × 1.33 + 0.5 = 21.78, which gives 21 px. The padding is set again after each
            // background change because a new drawable can reset it.
            val paddingDp = (paddingPixel * density + 0.5f).toInt()
            findViewById<EditText>(R.id.txtComments).setPadding(paddingDp, paddingDp, 0, 0)
        } else if (findViewById<EditText>(R.id.txtComments).text.isEmpty()) {
            // Error background plus a message; setting isValid to false keeps the confirm dialog
            // from opening.
            findViewById<EditText>(R.id.txtComments).background = getDrawable(R.drawable.btn_rounded_error)
            val paddingPixel = 16
            val density = resources.displayMetrics.density
            val paddingDp = (paddingPixel * density + 0.5f).toInt()
            findViewById<EditText>(R.id.txtComments).setPadding(paddingDp, paddingDp, 0, 0)
            val dialogBuilder = AlertDialogBuilder(this, 0)
            dialogBuilder.showMessage(getString(R.string.lblIsImportantRiskCommentsThisLoan))
            isValid = false
        } else {
            findViewById<EditText>(R.id.txtComments).background = getDrawable(R.drawable.btn_rounded)
            val paddingPixel = 16
            val density = resources.displayMetrics.density
            val paddingDp = (paddingPixel * density + 0.5f).toInt()
            findViewById<EditText>(R.id.txtComments).setPadding(paddingDp, paddingDp, 0, 0)
        }
        if (isValid) {
            val confirmItemView = LayoutInflater.from(this@RiskActivity).inflate(R.layout.modal_confirm, null)
            val dialogBuilder = AlertDialog.Builder(this@RiskActivity)
            dialogBuilder.setView(confirmItemView)

            // show() returns the dialog so that the close, cancel and confirm handlers can dismiss
            // it.
            val confirmDialog = dialogBuilder.show()
            val title = confirmItemView.findViewById<TextView>(R.id.txtAlertTitle)
            title.text = getString(if (negotiate) {
                R.string.lblNegotiateLoan
            } else {
                R.string.lblApproveLoanRequest
            })
            val body = confirmItemView.findViewById<TextView>(R.id.txtAlertBody)
            body.text = getString(if (negotiate) {
                R.string.lblAreYouSureSendProposal
            } else {
                R.string.lblAreYouSureApproveLoanRequest
            })

            val close = confirmItemView.findViewById<ImageView>(R.id.imgCloseAlert)
            close.setOnClickListener {
                confirmDialog.dismiss()
            }

            val confirmBtn = confirmItemView.findViewById<Button>(R.id.btnConfirm)
            // Only the confirm button sends the approval or proposal. Close and cancel just dismiss
            // the dialog.
            confirmBtn.setOnClickListener(ConfirmClickListener(confirmDialog, this, view))

            val cancelBtn = confirmItemView.findViewById<Button>(R.id.btnCancel)
            cancelBtn.setOnClickListener {
                confirmDialog.dismiss()
            }
        }
    }
}
