/*
 * Loads transactions from the activity's view model and shows either the list or the empty-state
 * label. An ApiException is shown in an alert dialog. The finally block always emits null to the
 * LiveData scope and then dismisses the optional dialog, so observers are notified on success or
 * failure.
 */
package app.transaction.util

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.LiveDataScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import app.investor.TransactionInvestorAdapter
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.transaction.list.TransactionActivity

class TransactionLoadCoroutine(
    private val activity: TransactionActivity,
    private val context : Context,
    private val dialog: Dialog?
) {

    suspend operator fun invoke(scope: LiveDataScope<Void?>){
        // Exceptions other than ApiException propagate to the caller, but only after the finally
        // block has run.
        try {
            // If this throws, neither branch runs and both views keep their current visibility.
            val trans = activity.viewModel.model.getTransactions()
            if (trans.isNotEmpty()) {
                activity.findViewById<RecyclerView>(R.id.rvTransactions).visibility =
                    android.view.View.VISIBLE
                activity.findViewById<TextView>(R.id.lblEmptyState).visibility =
                    android.view.View.INVISIBLE
                // Each call sets a new adapter and LinearLayoutManager, replacing any earlier
                // ones.
                val adapter = TransactionInvestorAdapter(trans, activity.viewModel)
                activity.findViewById<RecyclerView>(R.id.rvTransactions).adapter = adapter
                activity.findViewById<RecyclerView>(R.id.rvTransactions).layoutManager =
                    LinearLayoutManager(context)
            } else {
                activity.findViewById<RecyclerView>(R.id.rvTransactions).visibility =
                    android.view.View.GONE
                activity.findViewById<TextView>(R.id.lblEmptyState).visibility =
                    android.view.View.VISIBLE
            }
        } catch (e: ApiException) {
            AlertDialogBuilder(context, 0)
                .show(e.message)
        } finally {
            // Always completes the LiveData, then closes the dialog.
            scope.emit(null)
            dialog?.dismiss()
        }
    }
}
