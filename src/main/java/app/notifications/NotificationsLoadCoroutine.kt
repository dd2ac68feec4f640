/*
 * Fetches notifications from the view model's store and binds them to the notifications list,
 * passing the view model as the adapter's listener, or shows the empty-state label when there are
 * none. Unlike the companies loader, it uses the passed context, not the activity, for the layout
 * manager and the error alert. An ApiException shows its message; in every outcome the scope emits
 * null and the optional dialog is dismissed.
 */
package app.notifications

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveDataScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import app.notifications.NotificationsAdapter
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.notification.list.NotificationsActivity

suspend fun NotificationsActivity.loadNotifications(
    scope: LiveDataScope<Void?>,
    context: Context,
    dialog: Dialog?
) {
    try {
        val notifications = viewModel.store.getNotifications()
        if (notifications.isNotEmpty()) {
            findViewById<RecyclerView>(R.id.rvNotifications).visibility = View.VISIBLE
            // INVISIBLE keeps the label's space, while the empty branch collapses the list with
            // GONE.
            findViewById<TextView>(R.id.lblEmptyState).visibility = View.INVISIBLE
            findViewById<RecyclerView>(R.id.rvNotifications).adapter =
                NotificationsAdapter(
                    notifications,
                    listener = viewModel,
                )
            findViewById<RecyclerView>(R.id.rvNotifications).layoutManager =
                LinearLayoutManager(context)
        } else {
            findViewById<RecyclerView>(R.id.rvNotifications).visibility = View.GONE
            findViewById<TextView>(R.id.lblEmptyState).visibility = View.VISIBLE
        }
    } catch (e: ApiException) {
        // Only ApiException is caught here; other exceptions still run the finally block and then
        // propagate.
        AlertDialogBuilder(context, 0).showMessage(e.message)
    } finally {
        // Signals completion to observers before closing the progress dialog.
        scope.emit(null)
        dialog?.dismiss()
    }
}
