/*
 * Loads the session user's payroll receipts and asks Firebase Storage for a download URL for the
 * first few that name a stored file. The lookups run asynchronously. Their success and failure
 * listeners run on the main thread and receive the receipt's index. Results may therefore arrive
 * after this method has already emitted and dismissed the dialog. An ApiException shows an alert,
 * and the finally block always signals completion and closes the optional dialog.
 */
package app.jallerio

import android.app.Dialog
import android.content.Context
import androidx.lifecycle.LiveDataScope
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.views.payroll_receipt.add.JalleRioActivity
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import app.model.ApiException
import app.loans.ui.AlertDialogBuilder

class JalleRioLoadCoroutine(private val activity: JalleRioActivity, private val context: Context, private val dialog: Dialog?) {
    suspend fun load(scope: LiveDataScope<Void?>) {
        try {
            activity.viewModel.receipts.idUser = App.SessionStore.getUser().idUser.toInt()
            // A null receipt list skips the URL lookups entirely.
            activity.viewModel.receipts.getPayrollReceipts(App.SessionStore.getUser().idUser)?.let {
                // Only the first three receipts get their file download URL resolved
                for (x in it.indices) {
                    if (x <= 2 && it[x].receiptFile!=null) {
                        // The stored receiptFile string is used as a path below the default
                        // bucket's root reference.
                        val pathReference: StorageReference = FirebaseStorage.getInstance().reference.child((it[x].receiptFile)!!)
                        pathReference
                                .downloadUrl
                                .addOnSuccessListener(
                                        TaskExecutors.MAIN_THREAD,
                                        DownloadSuccessListener(context, activity, x)
                                )
                                .addOnFailureListener(
                                        TaskExecutors.MAIN_THREAD,
                                        DownloadFailureListener(context, activity, it[x], x)
                                )
                    }
                }
            }
        } catch (ex: ApiException) {
            AlertDialogBuilder(context, 0).show(ex.message)
        } finally {
            // Tell the observer the load has finished
            scope.emit(null)
            dialog?.dismiss()
        }
    }
}
