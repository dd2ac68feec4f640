/*
 * Holds the loan recording state and builds a fresh view snapshot on each read.
 */
package app.loan.video

import loan.Loan
import loan.LoanView
import androidx.lifecycle.ViewModel

class LoanVideoViewModel : ViewModel() {
    var recordingState = Loan()

    val recordingSession: LoanView
        get() = recordingState.toSnapshot()
}
