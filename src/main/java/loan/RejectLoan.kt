/*
 * Single-field value carrying a rejection reason as a plain string.
 */
package loan

data class RejectLoan(val reasonReject: String)
