// Clicks of the intent-based video screen: kind 0 (the video) plays the recording again, kind 1 (btnRecord) records.
package co.renmetix.prestanomina.views.loan.video

import android.view.View

class LoanVideoClickListener(private val activity: LoanVideoActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> if (activity.viewModel.recordingState.requestVideo != "") activity.showRecordedVideo()
            else -> activity.recordVideo()
        }
    }
}
