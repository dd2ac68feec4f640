/*
 * Fetches the transaction's payment references through the owner's view model and shows the first
 * one's bank, holder, rfc and clabe in the owner's view. An ApiException is shown in an alert. The
 * finally block dismisses the dialog and emits null, so observers learn the call has ended.
 */
package transactiondetail

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.R
import androidx.lifecycle.LiveDataScope

internal class PaymentReferencesCall(
    private val owner: TransactionDetailFragment,
    private val context: Context,
    private val dialog: Dialog?,
) {

    suspend fun call(scope: LiveDataScope<Void?>) {
        try {
            val references = owner.viewModel.transaction.getPaymentReferences()
            // The fetch can outlast the fragment's view, and with no view there is nothing to
            // fill. Finally still runs after this return.
            if (owner.view == null) return
            // With an empty list the fields keep their current text, and any reference after the
            // first is ignored.
            if (references.isNotEmpty()) {
                val reference = references[0]
                owner.view!!.findViewById<TextView>(R.id.txtBank).text = reference.bank
                owner.view!!.findViewById<TextView>(R.id.txtHolder).text = reference.holder
                owner.view!!.findViewById<TextView>(R.id.txtRfc).text = reference.rfc
                owner.view!!.findViewById<TextView>(R.id.txtClabe).text = reference.clabe
            }
        } catch (failure: ApiException) {
            AlertDialogBuilder(context, 0).show(failure.message)
        } finally {
            dialog?.dismiss()
            scope.emit(null)
        }
    }
}
