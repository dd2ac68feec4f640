/*
 * Holds the storage directory and version details returned by the configuration call.
 */
package app.config

data class GetConfig(
    val storageDir: String,
    val version: GetVersion
)
