package app.loan.video

import loan.Loan
import loan.LoanView
import z0.w_2

class LoanVideoViewModel : w_2() {
    var recordingState = Loan()

    /**
     * Recomputed on every read, so it reflects the current recordingState.
     */
    val recordingSession: LoanView
        get() = recordingState.toSnapshot()
}
