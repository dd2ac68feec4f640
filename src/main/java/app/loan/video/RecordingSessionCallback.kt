/*
 * Camera2 session callback for recording. When configuration succeeds, it stores the session on
 * the activity, refreshes the preview, and then hands ShowRecordingRunnable to the UI thread. When
 * configuration fails, it shows a recording error alert.
 */
package app.loan.video

import android.hardware.camera2.CameraCaptureSession
import app.loans.ui.AlertDialogBuilder
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.loan.video.LoanVideoCamera2Activity

class RecordingSessionCallback(private val activity: LoanVideoCamera2Activity) : CameraCaptureSession.StateCallback() {
    override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
        activity.captureSession = cameraCaptureSession
        LoanVideoCamera2Activity.updatePreview(activity)
        // runOnUiThread runs the runnable at once on the main thread and otherwise queues it
        // there.
        activity.runOnUiThread(ShowRecordingRunnable(activity, 1))
    }

    override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
        AlertDialogBuilder(activity, 0).show(activity.getString(R.string.lblErrorRecordingVIdeo))
    }
}
