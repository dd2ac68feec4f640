package app.device

/**
 * Answer to registerDevice: the push token the backend registered.
 */
data class RegisterDeviceResponse(
    val token: String?
)
