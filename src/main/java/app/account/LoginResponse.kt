package app.account

/**
 * Answer of auth/employee, auth/employer and auth/investor: the session token.
 */
data class LoginResponse(
    val token: String
)
