// UI-thread step of the Camera2 recorder: kind 1 starts the recorder once the recording session is configured.
package app.loan.video

import co.renmetix.prestanomina.views.loan.video.LoanVideoCamera2Activity

class ShowRecordingRunnable(private val activity: LoanVideoCamera2Activity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> activity.showRecording()
        }
    }
}
