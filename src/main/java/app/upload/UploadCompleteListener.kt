package app.upload

import android.app.Dialog
import android.net.Uri
import co.renmetix.prestanomina.views.user.sign.SignActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.UploadTask

/**
 * Ends the signature upload: closes its progress dialog and removes the temporary gallery copy of
 * the signature.
 */
class UploadCompleteListener(
    private val dialog: Dialog,
    private val activity: SignActivity,
    private val uri: Uri
) : OnCompleteListener<UploadTask.TaskSnapshot> {
    override fun onComplete(task: Task<UploadTask.TaskSnapshot>) {
        if (dialog.isShowing) dialog.dismiss()
        activity.contentResolver.delete(uri, null, null)
    }
}
