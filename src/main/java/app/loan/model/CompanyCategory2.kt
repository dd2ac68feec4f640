/*
 * Holds a reduced set of a company category's loan terms, with equality and a hash built by hand
 * over all nine properties, the private ones included. The two maximum limits may be null, and
 * both methods treat null as a value of its own.
 */
package app.loan.model

class CompanyCategory2( 
    private val idCategory: Int,
    private val idCompany: Int,
    private val interest: Float,
    private val maxLoanAmount: Float?,
    private val maxLoanAmountPercentage: Float?,
    private val minLoanAmount: Float,
    private val paymentDay: Int?,
    val paymentFrequency: String,
    val payments: Int,
) {
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is CompanyCategory2) return false

        if(idCompany != other.idCompany) return false
        if(idCategory != other.idCategory) return false
        if(java.lang.Float.compare(minLoanAmount, other.minLoanAmount) != 0) return false
        // These nullable Floats compare with equals: two nulls match, null never matches a number,
        // and NaN matches NaN.
        if(maxLoanAmount != other.maxLoanAmount) return false
        if(maxLoanAmountPercentage != other.maxLoanAmountPercentage) return false
        if(java.lang.Float.compare(interest, other.interest) != 0) return false
        if(payments != other.payments) return false
        if(paymentFrequency != other.paymentFrequency) return false
        if(paymentDay != other.paymentDay) return false


        return true
    }

    override fun hashCode(): Int {
        var result = idCompany
        result = result * 31 + idCategory
        result = result * 31 + minLoanAmount.hashCode()
        // A null limit adds 0 to the hash, which lines up with the null case in equals.
        result = result * 31 + (maxLoanAmount?.hashCode() ?: 0)
        result = result * 31 + (maxLoanAmountPercentage?.hashCode() ?: 0)
        result = result * 31 + interest.hashCode()
        result = result * 31 + payments
        result = result * 31 + paymentFrequency.hashCode()
        result = result * 31 + (paymentDay?.hashCode() ?: 0)

        return result
    }

    /**
     * The log text names each property with its current value and prints a missing limit as null.
     */
    override fun toString(): String {
        return "GetCompanyCategory(idCompany=$idCompany, idCategory=$idCategory, minLoanAmount=$minLoanAmount, maxLoanAmount=$maxLoanAmount, maxLoanAmountPercentage=$maxLoanAmountPercentage, interest=$interest, payments=$payments, paymentFrequency=$paymentFrequency, paymentDay=$paymentDay)"
    }
}
