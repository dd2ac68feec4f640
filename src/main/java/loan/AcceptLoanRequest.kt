/*
 * Immutable request payload holding a sign string, an optional password and a request video
 * string.
 */
package loan

data class AcceptLoanRequest(
    private val sign: String,
    private val password: String?,
    private val requestVideo: String
) {
    override fun toString(): String =
        "AcceptLoan(sign=$sign, password=$password, requestVideo=$requestVideo)"
}
