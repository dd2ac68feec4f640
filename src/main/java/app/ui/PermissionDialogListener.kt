// Buttons of PermissionDialogFragment: kind 0 (OK) asks again for the camera and microphone, kind 1 (Cancel) leaves the recorder.
package app.ui

import android.content.DialogInterface
import androidx.core.app.ActivityCompat
import co.renmetix.prestanomina.views.loan.video.LoanVideoCamera2Activity

class PermissionDialogListener(private val fragment: PermissionDialogFragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val activity = fragment.activity ?: return
        when (kind) {
            0 -> ActivityCompat.requestPermissions(
                activity,
                LoanVideoCamera2Activity.VIDEO_PERMISSIONS,
                LoanVideoCamera2Activity.REQUEST_VIDEO_PERMISSIONS
            )
            else -> activity.finish()
        }
    }
}
