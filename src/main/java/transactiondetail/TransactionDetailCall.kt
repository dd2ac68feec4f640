/*
 * Fetches one transaction through the owner's view model and fills the detail screen with its
 * reference, translated type, category and status, a formatted date and currency amounts. Two
 * cases then reshape the layout. For an investor with a Pending "Deposit" in "Inversion", the
 * confirmed amount is hidden and the payment data, reference input and send button are shown, and
 * then loadTransaction is called with the owner. A "Deposit" in "Validating" only hides the
 * confirmed amount and relabels the original one. Errors show an alert, and finally dismisses the
 * dialog and emits null.
 */
package transactiondetail

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.loans.ui.AlertDialogBuilder
import app.loans.ui.LoanTextFormats
import app.model.ApiException
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import java.text.SimpleDateFormat
import java.util.Locale
import androidx.lifecycle.LiveDataScope

internal class TransactionDetailCall(
    private val owner: TransactionDetailFragment,
    private val context: Context,
    private val dialog: Dialog?,
) {

    suspend fun call(scope: LiveDataScope<Void?>) {
        try {
            val transaction = owner.viewModel.transaction.getTransaction()
            // The view may be gone by the time the request returns. The finally block still
            // dismisses and emits after this return.
            if (owner.view == null) return
            val lookupTypes = LoanTextFormats

            owner.view!!.findViewById<TextView>(R.id.txtTransactionReference).text = transaction.reference
            owner.view!!.findViewById<TextView>(R.id.txtTransactionType).text = lookupTypes.translateType(transaction.type)
            owner.view!!.findViewById<TextView>(R.id.txtCategory).text = lookupTypes.translateCategory(transaction.category)
            // A null date leaves the field empty. Otherwise it shows a two-digit day and month and
            // a four-digit year.
            owner.view!!.findViewById<TextView>(R.id.txtTransactionDate).text = transaction.date?.let {
                SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(it)
            } ?: ""
            owner.view!!.findViewById<TextView>(R.id.txtOriginalAmount).text = lookupTypes.formatCurrency(
                transaction.originalAmount,
            )
            owner.view!!.findViewById<TextView>(R.id.txtConfirmedAmount).text = lookupTypes.formatCurrency(
                transaction.confirmedAmount,
            )
            owner.view!!.findViewById<TextView>(R.id.txtStatus).text = lookupTypes.translateDepositStatus(
                transaction.status,
            )
            // The total deposit shows the confirmed amount, not the original amount.
            owner.view!!.findViewById<TextView>(R.id.txtTotalDeposit).text = lookupTypes.formatCurrency(
                transaction.confirmedAmount,
            )

            // The checks are exact, case-sensitive string matches, and the investor flag comes
            // from the session's current user.
            if (App.SessionStore.getUser().isInvestor &&
                transaction.type == "Deposit" &&
                transaction.category == "Inversion" &&
                transaction.status == "Pending"
            ) {
                owner.view!!.findViewById<FrameLayout>(R.id.flyConfirmedAmount).visibility = View.GONE
                owner.view!!.findViewById<TextView>(R.id.lblOriginalAmount).text =
                    owner.getString(R.string.lblTransactionAmount)
                owner.view!!.findViewById<LinearLayout>(R.id.llyPaymentData).visibility = View.VISIBLE
                owner.view!!.findViewById<TextView>(R.id.lblReference).visibility = View.VISIBLE
                owner.view!!.findViewById<EditText>(R.id.txtReference).visibility = View.VISIBLE
                owner.view!!.findViewById<Button>(R.id.btnSendReference).visibility = View.VISIBLE
                // This call runs only in this branch, after the payment views are made visible.
                TransactionDetailFragment.loadTransaction(owner)
            } else if (transaction.type == "Deposit" && transaction.status == "Validating") {
                owner.view!!.findViewById<FrameLayout>(R.id.flyConfirmedAmount).visibility = View.GONE
                owner.view!!.findViewById<TextView>(R.id.lblOriginalAmount).text =
                    owner.getString(R.string.lblTransactionAmount)
            }
        } catch (failure: ApiException) {
            AlertDialogBuilder(context, 0).show(failure.message)
        } finally {
            dialog?.dismiss()
            scope.emit(null)
        }
    }
}
