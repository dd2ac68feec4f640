/*
 * Shows a loan's details and lets the user act on it. onCreateView must run first, since it
 * creates the fragment-scoped LoanDetailViewModel and binds it to the layout. onActivityCreated
 * then copies the loan passed in the host activity's intent into the view model's repository,
 * loads the full details behind a progress dialog, and wires each control to a
 * LoanDetailClickListener carrying a numeric index. The loaded details and the lender name stay on
 * the view model and fragment for the dialogs and screens opened later.
 */
package app.loan.detail

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import app.databinding.DashboardBinding
import app.contract.viewmodel.ViewModelFactory
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.contract.read.ContractReadActivity
import co.renmetix.prestanomina.views.loan.video.LoanVideoActivity
import co.renmetix.prestanomina.views.loan.video.LoanVideoCamera2Activity
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import app.ui.uploads.UploadClickListener
import base.ProgressDialogBuilder
import loan.LoanView

class LoanDetailFragment : Fragment() {

    companion object {
        const val INITIAL_STATE: Int = 0
    }

    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    lateinit var viewModel: LoanDetailViewModel

    private var loanId: String? = null
    /**
     * Empty until the details load, and stays empty if loading fails; the cancel dialog formats it
     * into its body.
     */
    private var loanLender: String = ""

    private var useVideoCapture: Boolean = false

    // Opens the video recording screen or the contract reader for the given action
    fun launchLoanScreen(action: String?) {
        // With video capture on, API 24 (Nougat) and up gets the Camera2 screen and older devices
        // get the other video screen; otherwise the contract reader opens.
        val intent = if (useVideoCapture) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Intent(activity, LoanVideoCamera2Activity::class.java)
            } else {
                Intent(activity, LoanVideoActivity::class.java)
            }
        } else {
            Intent(activity, ContractReadActivity::class.java)
        }
        // The loan is passed as a snapshot of the repository, and action may be null.
        intent.putExtra("loan", viewModel.getLoan())
        intent.putExtra("action", action)
        startActivity(intent)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Throws if the fragment is detached, the intent has no extras, or the loan extra is
        // missing or not a LoanView. Runs before the load below starts.
        viewModel.loanRepository.copyFromState( activity!!.intent.extras!!.getSerializable("loan") as LoanView )

        val builder = ProgressDialogBuilder(activity)
        val dialog = builder.create( false, null )
        dialog?.show()

        // Captured here so the coroutine does not look up the activity again after it may have
        // detached.
        val hostActivity = activity!!

        // The block runs only while the LiveData is observed. The empty observer below starts it,
        // and the view lifecycle cancels it when the view is destroyed. Only ApiException is
        // caught, and the finally step dismisses the dialog on either path.
        liveData<Void?> {
            try {
                // Kept on the view model, where the info dialogs read the amounts.
                val details = viewModel.loadLoanDetails()
                viewModel.detail = details
                loanLender = details.company.name
                showActions(details)
            } catch (e: ApiException) {
                // After a failure, detail keeps its default LoanDetail.
                AlertDialogBuilder(hostActivity, 0).show(e.message)
            } finally {
                dialog?.dismiss()
                emit(null)
            }
        }.observe(viewLifecycleOwner) { }

        // Safe to dereference here, since onCreateView has already returned the root view.
        // LoanDetailClickListener serves every control; the index picks its action.
        view!!.findViewById<Button>(R.id.btnAcceptLoan).setOnClickListener(LoanDetailClickListener(this, 11))

        // Each control gets its own listener, and indices 0 to 13 are each used once across the
        // controls below.
        view!!.findViewById<TextView>(R.id.btnRejectRequest).setOnClickListener(LoanDetailClickListener(this, 5))

        view!!.findViewById<Button>(R.id.btnNegotiateLoan).setOnClickListener(LoanDetailClickListener(this, 6))

        view!!.findViewById<Button>(R.id.btnTakeLoan).setOnClickListener(LoanDetailClickListener(this, 7))

        view!!.findViewById<TextView>(R.id.btnReleaseLoan).setOnClickListener(LoanDetailClickListener(this, 8))

        view!!.findViewById<Button>(R.id.btnCancelLoanRequest).setOnClickListener(LoanDetailClickListener(this, 9))

        view!!.findViewById<TextView>(R.id.btnCancelRequest).setOnClickListener(LoanDetailClickListener(this, 10))

        // Approving goes through the risk screen.
        view!!.findViewById<Button>(R.id.btnAcceptLoanRequest).setOnClickListener(LoanDetailClickListener(this, 0))

        // Each image explains its amount; its label forwards the tap to the image.
        view!!.findViewById<ImageView>(R.id.imgCommissionLAF).setOnClickListener(LoanDetailClickListener(this, 12))
        view!!.findViewById<TextView>(R.id.lblCommissionLAF).setOnClickListener(LoanDetailClickListener(this, 13))

        view!!.findViewById<ImageView>(R.id.imgInterestAmount).setOnClickListener(LoanDetailClickListener(this, 1))
        view!!.findViewById<TextView>(R.id.lblInterest).setOnClickListener(LoanDetailClickListener(this, 2))

        view!!.findViewById<ImageView>(R.id.imgTotalToPay).setOnClickListener(LoanDetailClickListener(this, 3))
        view!!.findViewById<TextView>(R.id.lblTotalToPay).setOnClickListener(LoanDetailClickListener(this, 4))

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so the same instance is returned for as long as the fragment
        // lives.
        viewModel = ViewModelProvider(this, ViewModelFactory(3)).get(LoanDetailViewModel::class.java)

        val binding: DashboardBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_loan_detail, container, false
        )

        binding.viewModel = viewModel

        return binding.root
    }

    fun showCancelRequestDialog() {
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.modal_confirm, null)
        // The dialog is shown first; its views are filled in afterwards from the same inflated
        // layout.
        val dialog = AlertDialog.Builder(activity!!).setView(dialogView).show()

        dialogView.findViewById<TextView>(R.id.txtAlertTitle).text = getString(R.string.lblCancelLoanRequest)
        dialogView.findViewById<TextView>(R.id.txtAlertBody).text = String.format(getString(R.string.lblAreYouSureCancelLoanRequest), loanLender)

        dialogView.findViewById<ImageView>(R.id.imgCloseAlert).setOnClickListener {
            dialog.dismiss()
        }
        // Only the confirm button cancels the request. Close and cancel just dismiss.
        dialogView.findViewById<Button>(R.id.btnConfirm).setOnClickListener(UploadClickListener(dialog, this))
        dialogView.findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dialog.dismiss()
        }
    }
}
