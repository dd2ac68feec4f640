/*
 * Holds the HTTP status, message and code of one error report, and each may be null.
 */
package app.logmonitor

data class LogMonitorError(
    private val httpStatus: String?,
    private val message: String?,
    private val code: String?
)
