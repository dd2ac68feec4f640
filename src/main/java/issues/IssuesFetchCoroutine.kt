/*
 * Loads the issues for IssuesActivity inside a live-data builder block, then either fills the
 * issue list or shows the empty-state label. An API failure is shown as an alert. In every case a
 * null is emitted and the optional progress dialog is dismissed.
 */
package issues

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveDataScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.renmetix.prestanomina.R
import app.model.ApiException
import app.loans.ui.AlertDialogBuilder
import co.renmetix.prestanomina.views.issue.list.IssuesActivity
import issue.adapter.IssueAdapter

// Body of the live data that loads the issues shown by IssuesActivity.
class IssuesFetchCoroutine(
    private val activity: IssuesActivity,
    private val dialog: Dialog?
) {
    suspend operator fun invoke(scope: LiveDataScope<Void?>) {
        try {
            // Only ApiException is caught below; any other exception escapes, though the finally
            // block still runs.
            val issues = activity.viewModel.state.getIssues()
            if (issues.isNotEmpty()) {
                activity.findViewById<RecyclerView>(R.id.rcvIssues).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.lblEmptyState).visibility = View.INVISIBLE

                // Each run builds a new adapter from the loaded list and the activity's view
                // model.
                val adapter = IssueAdapter(issues, activity.viewModel)
                activity.findViewById<RecyclerView>(R.id.rcvIssues).adapter = adapter
                activity.findViewById<RecyclerView>(R.id.rcvIssues).layoutManager = LinearLayoutManager(activity)
            } else {
                activity.findViewById<RecyclerView>(R.id.rcvIssues).visibility = View.GONE
                activity.findViewById<TextView>(R.id.lblEmptyState).visibility = View.VISIBLE
            }
        } catch (e: ApiException) {
            AlertDialogBuilder(activity, 0).show(e.message)
        } finally {
            // Emitting null marks the load as finished even after a failure; the dialog is
            // dismissed only once the emit returns.
            scope.emit(null)
            dialog?.dismiss()
        }
    }

}
