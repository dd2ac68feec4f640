/*
 * Pairs the failing call's name, path and method with its error details for sending.
 */
package app.logmonitor

data class LogMonitorRequest(
    private val name: String,
    private val path: String,
    private val method: String,
    private val error: LogMonitorError
)
