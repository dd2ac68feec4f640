package app.loans.ui

import androidx.lifecycle.LiveDataScope
import com.google.firebase.storage.StorageException
import app.logmonitor.LogMonitorClient

// Sends the error to the log monitor, then emits null to complete the call.
suspend fun LiveDataScope<Void?>.firebaseLogErrorSuspend(tag: String, message: String, error: StorageException) {
    LogMonitorClient().send(
        name = "Android - Firebase - ${tag.split('/').last()}",
        path = tag,
        method = message,
        httpStatus = error.httpResultCode.toString(),
        message = error.message ?: "",
        code = error.errorCode.toString()
    )
    emit(null)
}
