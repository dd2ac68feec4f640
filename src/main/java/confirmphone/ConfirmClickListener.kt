/*
 * Confirms one of the phone screen's dialogs, where the constructor used decides whether a click
 * logs out or sends the code again. On click it closes the dialog and shows a progress dialog. It
 * then runs the matching coroutine inside a liveData block that the activity observes with
 * VoidResultHandler, and passes the progress dialog on to that coroutine.
 */
package confirmphone

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.liveData
import app.confirmphone.VoidResultHandler
import app.confirmphone.logoutCoroutine
import app.confirmphone.resendCodeCoroutine
import base.ProgressDialogBuilder
import co.renmetix.prestanomina.views.confirm_phone.ConfirmPhoneActivity

/**
 * Confirm button of the phone screen's dialogs: (dialog, activity) logs out, (activity, dialog)
 * sends the code again.
 */
class ConfirmClickListener : View.OnClickListener {

    private val dialog: AlertDialog
    private val activity: ConfirmPhoneActivity
    /**
     * True only from the constructor that takes the dialog first, and it never changes afterwards.
     */
    private val logout: Boolean

    constructor(dialog: AlertDialog, activity: ConfirmPhoneActivity) {
        this.dialog = dialog
        this.activity = activity
        this.logout = true
    }

    constructor(activity: ConfirmPhoneActivity, dialog: AlertDialog) {
        this.dialog = dialog
        this.activity = activity
        this.logout = false
    }

    override fun onClick(v: View?) {
        dialog.dismiss()
        // May be null, as the safe call below shows, and it is handed to the coroutine as it is.
        val progressDialog = ProgressDialogBuilder(activity).create(false, null)
        progressDialog?.show()
        if (logout) {
            liveData<Void?> { logoutCoroutine(activity, activity, progressDialog) }.observe(activity, VoidResultHandler)
        } else {
            liveData<Void?> { resendCodeCoroutine(activity, activity, progressDialog) }.observe(activity, VoidResultHandler)
        }
    }
}
