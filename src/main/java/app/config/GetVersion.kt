/*
 * Carries the Android version string inside the configuration's version field.
 */
package app.config

data class GetVersion(
    val android: String
)
