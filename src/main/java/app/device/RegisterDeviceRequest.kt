/*
 * Request payload pairing the device platform type with its registration token.
 */
package app.device

data class RegisterDeviceRequest(
    private val type: String,
    private val token: String,
)
