/*
 * Single-field value carrying a sign string, with no format enforced here.
 */
package loan

data class TakeLoan(val sign: String)
