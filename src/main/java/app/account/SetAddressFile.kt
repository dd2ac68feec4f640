/*
 * Wraps a single address file string as a value object.
 */
package app.account

data class SetAddressFile(val addressFile: String)
