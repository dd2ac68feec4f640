/*
 * Wraps one password string; data class equality compares just that string.
 */
package app.account

data class VerifyPassword(val password: String)
