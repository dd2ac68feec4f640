/*
 * Mutable holder for a nullable completion flag, with equality and hash based on that flag alone.
 */
package loan

class LoanPaymentStatus {
    var completed: Boolean? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LoanPaymentStatus) {
            return false
        }
        if (completed != other.completed) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // In Kotlin, hashCode on a null Boolean? is allowed and yields 0, so an unset flag hashes
        // to 0.
        return completed.hashCode()
    }

    override fun toString(): String = "GetInvestorLoanPayment(completed=" + completed + ')'
}
