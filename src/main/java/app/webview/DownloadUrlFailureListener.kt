package app.webview

import android.app.Activity
import android.app.Dialog
import app.loans.ui.AlertDialogBuilder
import balance.FileItem
import co.renmetix.prestanomina.R
import com.google.android.gms.tasks.OnFailureListener

/**
 * The stored file has no download URL: closes the wait dialog and tells the user.
 */
class DownloadUrlFailureListener(
    private val dialog: Dialog?,
    private val activity: Activity,
    private val balance: FileItem
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        dialog?.dismiss()
        AlertDialogBuilder(activity, 0).showError(activity.getString(R.string.lblErrorLoadingFile))
    }
}
