/*
 * One listener class serves confirm buttons on several screens. Each constructor stores the dialog
 * and the screen, plus a view, a release string or a context. onClick checks the screen's runtime
 * type in a fixed order and dismisses the dialog. It then shows a progress dialog and starts that
 * screen's request in a liveData block. The block is observed with the screen, or with a
 * fragment's view lifecycle, so the request runs once an active observer exists. Only the password
 * branch checks input first.
 */
package app.contract.signature

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.liveData
import app.checkout.generateTransaction
import app.checkout.NoOpVoidConsumer
import app.loan.detail.IgnoreVoidResultF
import app.loan.detail.LoanDetailFragment
import app.loan.detail.ReleaseLoanCoroutine
import app.loan.issue.issueCoroutine
import app.loan.issue.VoidConsumer as LoanIssueVoidConsumer
import app.loan.reject.RejectLoanCall
import app.loan.reject.VoidConsumer as LoanRejectVoidConsumer
import app.risk.saveRisk
import app.risk.VoidConsumer as RiskVoidConsumer
import app.loans.ui.AlertDialogBuilder
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.contract.signature.ContractSignatureActivity
import co.renmetix.prestanomina.views.investor.checkout.CheckoutActivity
import co.renmetix.prestanomina.views.loan.loan_issue.LoanIssueActivity
import co.renmetix.prestanomina.views.loan.reject.LoanRejectActivity
import co.renmetix.prestanomina.views.loan.risk.RiskActivity
import co.renmetix.prestanomina.views.login_password.LoginPasswordActivity
import com.google.android.material.textfield.TextInputEditText
import base.ProgressDialogBuilder
import login.coroutines.recoverPasswordCoroutine
import login.coroutines.VoidResultHandler
import transactiondetail.NoOpVoidConsumer3
import transactiondetail.SendReferenceCall
import transactiondetail.TransactionDetailFragment

// Confirm button of a confirmation dialog: dismisses it and starts the screen's request.
class ConfirmClickListener : View.OnClickListener {

    private var optionDialog : AlertDialog? = null
    /**
     * Holds whichever screen the constructor received; onClick picks its branch from this value's
     * runtime type.
     */
    private var activity: Any? = null
    /**
     * Set by the activity constructors only; the two fragment constructors leave it null.
     */
    private var view: View? = null
    /**
     * Set only by the LoanDetailFragment constructor.
     */
    private var release: String? = null
    /**
     * Set only by the TransactionDetailFragment constructor.
     */
    private var context: Context? = null

    /**
     * This is the only constructor that takes the activity first; the others take the dialog
     * first.
     */
    constructor(
        activity: ContractSignatureActivity,
        view: View,
        optionDialog: AlertDialog
    ) {
        this.optionDialog = optionDialog
        this.activity = activity
        this.view = view
    }

    constructor(optionDialog: AlertDialog, activity: RiskActivity, view: View) {
        this.optionDialog = optionDialog
        this.activity = activity
        this.view = view
    }

    constructor(
        optionDialog: AlertDialog,
        activity: LoanRejectActivity,
        view: View
    ) {
        this.optionDialog = optionDialog
        this.activity = activity
        this.view = view
    }

    constructor(
        optionDialog: AlertDialog,
        activity: LoanIssueActivity,
        view: View
    ) {
        this.optionDialog = optionDialog
        this.activity = activity
        this.view = view
    }

    /**
     * Stores a release string instead of a view, and the LoanDetailFragment branch force-unwraps
     * it.
     */
    constructor(
        optionDialog: AlertDialog,
        activity: LoanDetailFragment,
        release: String
    ) {
        this.optionDialog = optionDialog
        this.activity = activity
        this.release = release
    }


    /**
     * Stores a context instead of a view, and the SendReferenceCall branch force-unwraps it.
     */
    constructor(
        optionDialog: AlertDialog,
        activity: TransactionDetailFragment,
        context: Context
    ) {
        this.optionDialog = optionDialog
        this.activity = activity
        this.context = context
    }

    constructor(
        optionDialog: AlertDialog,
        activity: LoginPasswordActivity,
        view: View
    ) {
        this.optionDialog = optionDialog
        this.activity = activity
        this.view = view
    }

    constructor(
        optionDialog: AlertDialog,
        activity: CheckoutActivity,
        view: View
    ) {
        this.optionDialog = optionDialog
        this.activity = activity
        this.view = view
    }

    override fun onClick(v: View?) {

        // Unlike the other branches, this one checks the password before dismissing, so an empty
        // entry leaves the dialog open for another try.
        if (this.activity is ContractSignatureActivity) {
            var isValid = true
            val ctx = this.activity as ContractSignatureActivity

            val passwordEditText = this.view!!.findViewById<TextInputEditText>(R.id.txtPassword)
            val password = passwordEditText.text.toString()

            // A password made only of whitespace counts as empty.
            if (password.trim().isEmpty()) {
                AlertDialogBuilder(ctx, 0).show(ctx.getString(R.string.lblPasswordIsRequired))
                passwordEditText.background =
                    ContextCompat.getDrawable(ctx, R.drawable.btn_rounded_error)
                // Converts 16dp to pixels, rounding by adding 0.5 before truncating; at density
                // 1.33 this gives 21.28 + 0.5 = 21.78, which truncates to 21 px.
                val scale: Float = ctx.resources.displayMetrics.density
                val pixels = (16 * scale + 0.5f).toInt()
                // Setting a background drawable can change the view's padding, so the horizontal
                // padding is set again after the swap.
                passwordEditText.setPadding(pixels, 0, pixels, 0)
                isValid = false
            }

            if (isValid) {
                this.optionDialog!!.dismiss()

                // Reads the field again and trims it, so the password sent for verification has no
                // surrounding whitespace.
                val password =
                    this.view!!.findViewById<TextInputEditText>(R.id.txtPassword).text.toString()
                        .trim()

                val progressDialog = ProgressDialogBuilder(ctx).create(false, null)
                progressDialog?.show()

                // The liveData block does not run until the LiveData has an active observer, so
                // the observe call on the next line starts the verification.
                val job =
                    liveData<Void?> { VerifyPasswordContinuation(ctx, password, progressDialog)(this) }
                job.observe(ctx, VoidResultCallbackC)
            }
            return
        }

        // From here on, each branch dismisses at once without validation and differs only in the
        // request it starts and the observer it uses.
        if (this.activity is RiskActivity) {

            val ctx = this.activity as RiskActivity

            this.optionDialog!!.dismiss()

            val progressDialog = ProgressDialogBuilder(ctx).create(false, null)
            progressDialog?.show()

            // Copied to a local before the block so the coroutine gets a non-null value; the !!
            // throws at click time if no view was given.
            val view = this.view!!
            val job = liveData<Void?> {
                saveRisk(
                    ctx,
                    view,
                    progressDialog
                )
            }
            job.observe(ctx, RiskVoidConsumer)
            return
        }

        if (this.activity is LoanRejectActivity) {

            val ctx = this.activity as LoanRejectActivity

            this.optionDialog!!.dismiss()

            val progressDialog = ProgressDialogBuilder(ctx).create(false, null)
            progressDialog?.show()

            val view = this.view!!
            val job =
                liveData<Void?> { RejectLoanCall(ctx, view, progressDialog)(this) }
            job.observe(ctx, LoanRejectVoidConsumer)
            return
        }

        if (this.activity is LoanIssueActivity) {

            val ctx = this.activity as LoanIssueActivity

            this.optionDialog!!.dismiss()

            val progressDialog = ProgressDialogBuilder(ctx).create(false, null)
            progressDialog?.show()

            val view = this.view!!
            // issueCoroutine gets no LiveDataScope argument, so any emission depends on that
            // function itself.
            val job = liveData<Void?> { issueCoroutine(ctx, view, progressDialog) }
            job.observe(ctx, LoanIssueVoidConsumer)
            return
        }

        if (this.activity is LoanDetailFragment) {

            val ctx = this.activity as LoanDetailFragment

            this.optionDialog!!.dismiss()

            // Fragment branches pass ctx.activity where activity branches pass the activity itself.
            val progressDialog = ProgressDialogBuilder(ctx.activity).create(false, null)
            progressDialog?.show()

            // ctx.activity and release are force-unwrapped, so both must be non-null when the
            // button is clicked.
            val release = this.release!!
            val host = ctx.activity!!
            val job = liveData<Void?> {
                ReleaseLoanCoroutine(
                    ctx,
                    release,
                    host,
                    progressDialog
                ).invoke(this)
            }
            // Uses ctx.viewLifecycleOwner where activity branches pass ctx.
            job.observe(ctx.viewLifecycleOwner, IgnoreVoidResultF)
            return
        }

        if (this.activity is TransactionDetailFragment) {

            val ctx = this.activity as TransactionDetailFragment

            this.optionDialog!!.dismiss()

            val progressDialog = ProgressDialogBuilder(ctx.activity).create(false, null)
            progressDialog?.show()

            // The context is unwrapped at click time, which only the TransactionDetailFragment
            // constructor makes possible.
            val context = this.context!!
            val job = liveData<Void?> {
                SendReferenceCall(
                    ctx,
                    context,
                    progressDialog
                ).call(this)
            }
            job.observe(ctx.viewLifecycleOwner, NoOpVoidConsumer3.instance)
            return
        }

        if (this.activity is LoginPasswordActivity) {

            val ctx = this.activity as LoginPasswordActivity

            this.optionDialog!!.dismiss()

            val progressDialog = ProgressDialogBuilder(ctx).create(false, null)
            progressDialog?.show()

            val view = this.view!!
            val job = liveData<Void?> {
                // Here the block's LiveDataScope is passed as the first argument, and the other
                // calls in this method pass it as their last argument.
                recoverPasswordCoroutine(
                    this,
                    ctx,
                    view,
                    progressDialog
                )
            }
            job.observe(ctx, VoidResultHandler)
            return
        }

        // In this last branch the LiveData comes from generateTransaction instead of a liveData
        // block built here. If the screen matches none of the types, the click does nothing.
        if (this.activity is CheckoutActivity) {

            val ctx = this.activity as CheckoutActivity
            this.optionDialog!!.dismiss()

            val progressDialog = ProgressDialogBuilder(ctx).create(false, null)
            progressDialog?.show()

            val job = ctx.generateTransaction(
                this.view!!,
                progressDialog
            )
            job.observe(ctx, NoOpVoidConsumer)
        }
    }
}
