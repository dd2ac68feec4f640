/*
 * Loads one issue and its comments inside a LiveData builder scope and writes the results straight
 * into the detail activity's views. It reads the issue repository first, then the comment
 * repository, and a finished issue has its comment input swapped for a finished notice. An API
 * error goes to an alert builder instead. The finally block emits null to the scope and then
 * dismisses the optional progress dialog, on both the success and the error path.
 */
package app.issue.detail

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import app.loans.ui.AlertDialogBuilder
import app.model.ApiException

import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.issue.detail.IssueDetailActivity

import androidx.lifecycle.LiveDataScope

internal suspend fun loadComments(scope: LiveDataScope<Void?>, activity: IssueDetailActivity, progressDialog: Dialog?) {
    try {
        val issue = activity.viewModel.issueRepository.getIssueById()
        activity.findViewById<TextView>(R.id.txtType).text = issue.type.name
        // Status codes map to Spanish labels, so "InProgress" with reference 7 gives "Folio:7 (En
        // proceso)"; an unknown status is shown as it is.
        activity.findViewById<TextView>(R.id.txtStatus).text = String.format(
            "Folio:%s (%s)", issue.reference,
            if (issue.status == "Pending") "Pendiente" else if (issue.status == "InProgress") "En proceso" else if (issue.status == "Finished") "Finalizado" else issue.status
        )
        activity.viewModel.issueRepository.description = issue.description
        activity.viewModel.issueRepository.createdAt = issue.createdAt
        if (issue.status == "Finished") {
            activity.findViewById<EditText>(R.id.txtComment).visibility = View.GONE
            activity.findViewById<Button>(R.id.btnAddComment).visibility = View.GONE
            activity.findViewById<TextView>(R.id.txtIssueFinished).visibility = View.VISIBLE
        }
        val commentList = activity.viewModel.commentRepository.getComments()
        IssueDetailActivity.showComments(activity, commentList)
        if (!issue.read && issue.side == "User") {
            activity.viewModel.commentRepository.refresh()
        }
    } catch (e: ApiException) {
        AlertDialogBuilder(activity, 0).setMessage(e.message)
    } finally {
        // Always signal completion to the observer before closing the progress dialog
        scope.emit(null)
        progressDialog?.dismiss()
    }
}
