package app.loans.ui

import androidx.lifecycle.LiveDataScope
import app.errors.ApiError
import app.logmonitor.LogMonitorClient

// Sends the error to the log monitor, then emits null to complete the call.
suspend fun LiveDataScope<Void?>.firebaseLogErrorSuspend(tag: String, message: String, error: ApiError) {
    LogMonitorClient().sendLog(
        tag = "Android - Firebase - ${tag.split('/').last()}",
        customTag = tag,
        failureMessage = message,
        message = error.code.toString(),
        messageDetail = error.message,
        timestamp = error.timestamp.toString()
    )
    emit(null)
}
