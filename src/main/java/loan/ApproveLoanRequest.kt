/*
 * Request payload pairing a risk integer with free-text comments.
 */
package loan

data class ApproveLoanRequest(
    private val risk: Int,
    private val comments: String
) {
    override fun toString(): String = "ApproveLoan(risk=$risk, comments=$comments)"
}
