package app.account

/**
 * Body of users/email: the new email address.
 */
data class ChangeEmail(
    val email: String
)
