package app.account

/**
 * Body of users/verify: the 4-digit code sent by SMS.
 */
data class VerifyUserRequest(
    val code: String
)
