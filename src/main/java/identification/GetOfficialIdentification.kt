/*
 * Response read by getOfficialIdentification; only status and rejection reason are exposed, type
 * stays private.
 */
package identification

data class GetOfficialIdentification (
    private val type: String,
    private val status: String,
    private val reasonReject: String?
) {
    fun getReasonReject() = reasonReject

    fun getStatus() = status
}
