/*
 * Holds the password, new phone number and its country id for a phone change.
 */
package app.account

data class ChangePhone(
    var password: String,
    var newPhone: String,
    val idCountry: Int,
)
