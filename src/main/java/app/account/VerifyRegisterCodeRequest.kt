package app.account

/**
 * Body of register-code/verify: the registration code typed at sign-up.
 */
data class VerifyRegisterCodeRequest(
    val code: String
)
