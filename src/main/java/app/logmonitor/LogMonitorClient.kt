/*
 * Builds an error report and posts it through the service client's logError call, but only when
 * the name passes validation. The base URL comes from the monitor.baseUrl system property, with a
 * fixed fallback.
 */
package app.logmonitor

import app.api.ServiceClient
import app.loans.ui.Validators

class LogMonitorClient(
    private val laffyAPI: ServiceClient = ServiceClient(null, System.getProperty("monitor.baseUrl", "https://monitor-services.example"))
) {
    suspend fun send(name: String, path: String, method: String, httpStatus: String, message: String, code: String) {

        if (Validators.isValid(name)) {
            val logMonitorRequest = LogMonitorRequest(
                name,
                path,
                method,
                LogMonitorError(httpStatus, message, code)
            )
            laffyAPI.service.logError(logMonitorRequest)
        }
    }
}
