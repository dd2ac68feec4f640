/*
 * Camera2 session callback for the preview. When configuration succeeds, it stores the session on
 * the activity and starts the preview through the activity's static updatePreview. When
 * configuration fails, it shows an error alert.
 */
package app.loan.video

import android.hardware.camera2.CameraCaptureSession
import app.loans.ui.AlertDialogBuilder
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.loan.video.LoanVideoCamera2Activity

class PreviewSessionCallback(private val activity: LoanVideoCamera2Activity) :
    CameraCaptureSession.StateCallback() {
    override fun onConfigured(session: CameraCaptureSession) {
        activity.captureSession = session
        LoanVideoCamera2Activity.updatePreview(activity)
    }

    override fun onConfigureFailed(session: CameraCaptureSession) {
        AlertDialogBuilder(activity, 0).show(activity.getString(R.string.lblErrorPreview))
    }
}
