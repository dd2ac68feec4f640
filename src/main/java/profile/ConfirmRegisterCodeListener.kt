package profile

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.liveData
import base.ProgressDialogBuilder
import co.renmetix.prestanomina.views.user.profile.ProfileActivity

/**
 * Confirm button of the register-code modal: kind 0 joins a company with the code, kind 1 changes
 * the user type with it.
 */
class ConfirmRegisterCodeListener(
    private val activity: ProfileActivity,
    private val modal: View,
    private val dialog: AlertDialog,
    private val view: View,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val progress = ProgressDialogBuilder(activity).create(false, null)
        progress?.show()
        if (kind == 0) {
            liveData<Void?> { JoinCompanyCall(activity, modal, dialog, view, progress)(this) }
                .observe(activity, VoidCallback)
        } else {
            liveData<Void?> { ChangeUserTypeCoroutine(activity, modal, view, progress).invokeSuspend(this) }
                .observe(activity, VoidCallback)
        }
    }
}
