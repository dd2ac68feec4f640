/*
 * Fetches payments from the fragment's view model and binds them to the rcvPayments RecyclerView
 * through a PaymentsAdapter with a LinearLayoutManager. An ApiException is shown in an alert
 * dialog. The finally block dismisses the progress dialog first and then emits null to the
 * liveData scope.
 */
package app.loanpayments

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.LiveDataScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.ApiException
import app.loans.ui.AlertDialogBuilder
import co.renmetix.prestanomina.R
import payments.PaymentsAdapter

suspend fun LoanPaymentsFragment.LoadPaymentsCoroutine(
    c: Context,
    id: String,
    pd: Dialog?,
    scope: LiveDataScope<Void?>
) {
    try {
        val viewPayments =  viewModel.paymentsSource.getPayments()
        // Returning here still runs finally, so the dialog closes even without a view.
        if (view == null) return

        val pa = PaymentsAdapter(
            c,
            viewPayments, viewModel, id
        )
        val rcvPayments: RecyclerView = view!!.findViewById(R.id.rcvPayments)
        rcvPayments.adapter = (pa)
        rcvPayments.layoutManager = (LinearLayoutManager(c))

    } catch (e: ApiException) {
        AlertDialogBuilder(c, 0).showMessage(e.message)

    } finally {
        // Close the progress dialog, then notify the observer
        if (pd != null) pd.dismiss()
        scope.emit(null)
    }
}
