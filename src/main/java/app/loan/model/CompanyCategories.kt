/*
 * Holds one loan category offered to a company's employee: amount limits, interest, payment
 * schedule, commission settings and the on-demand values in a SyreFen. Equality and hashing are
 * written by hand over all seventeen properties, so two instances match only when every value
 * agrees, and equal objects hash alike. toString prints every property for logging.
 */
package app.loan.model

import java.util.Date

class CompanyCategories(val hasPartial: Boolean, val idCategory: Int, val idCompany: Int, private val idEmployee: Int, val interest: Float, val laffyCommission: Float, val maxLoanAmount: Float, val maxLoanAmountPercentage: Float, val minLoanAmount: Float, val name: String, val ondemandValues: SyreFen, val paymentDates: List<Date>, val paymentDay: Int?, val paymentFrequency: String, val payments: Int, val type: String, val typeCommission: String) {
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is CompanyCategories) return false

        if (idCompany != other.idCompany) return false
        if (idEmployee != other.idEmployee) return false
        if (idCategory != other.idCategory) return false
        if ((name != other.name)) return false
        // Float.compare instead of == makes NaN equal NaN and tells 0.0f from -0.0f, matching the
        // bit-based Float.hashCode used below.
        if(java.lang.Float.compare(minLoanAmount, other.minLoanAmount) != 0) return false
        if(java.lang.Float.compare(maxLoanAmount, other.maxLoanAmount) != 0) return false
        if(java.lang.Float.compare(interest, other.interest) != 0) return false
        if (payments != other.payments) return false
        if (paymentFrequency != other.paymentFrequency) return false
        if (paymentDay != other.paymentDay) return false
        // List equality checks size and each Date in order, so the same dates in another order
        // count as different.
        if (paymentDates != other.paymentDates) return false
        if (hasPartial != other.hasPartial) return false
        if(java.lang.Float.compare(laffyCommission, other.laffyCommission) != 0) return false
        if(typeCommission != other.typeCommission) return false
        if(type != other.type) return false
        // Relies on SyreFen.equals, which compares its four fields.
        if(ondemandValues != other.ondemandValues) return false
        if(java.lang.Float.compare(maxLoanAmountPercentage, other.maxLoanAmountPercentage) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next property's hash, wrapping silently on Int
        // overflow; for example idCompany 1, idEmployee 2, idCategory 3 gives 1, then 33, then
        // 1026 before name is mixed in.
        var result = idCompany
        result = result * 31 + idEmployee
        result = result * 31 + idCategory
        result = result * 31 + name.hashCode()
        result = result * 31 + minLoanAmount.hashCode()
        result = result * 31 + maxLoanAmount.hashCode()
        result = result * 31 + maxLoanAmountPercentage.hashCode()
        result = result * 31 + interest.hashCode()
        result = result * 31 + payments
        result = result * 31 + paymentFrequency.hashCode()
        // A null paymentDay adds 0, the same as a paymentDay of 0.
        result = result * 31 + (paymentDay?.hashCode() ?: 0)
        result = result * 31 + paymentDates.hashCode()
        result = result * 31 + (if (hasPartial) 1 else 0)
        result = result * 31 + laffyCommission.hashCode()
        result = result * 31 + typeCommission.hashCode()
        result = result * 31 + type.hashCode()
        // SyreFen's fields are var, so changing them after this object is stored in a hash-based
        // set or map changes this hash and the entry can no longer be found.
        result = result * 31 + ondemandValues.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetCompanyCategories(idCompany=$idCompany, idEmployee=$idEmployee, idCategory=$idCategory, name=$name, minLoanAmount=$minLoanAmount, maxLoanAmount=$maxLoanAmount, maxLoanAmountPercentage=$maxLoanAmountPercentage, interest=$interest, payments=$payments, paymentFrequency=$paymentFrequency, paymentDay=$paymentDay, paymentDates=$paymentDates, hasPartial=$hasPartial, laffyCommission=$laffyCommission, typeCommission=$typeCommission, type=$type, ondemandValues=$ondemandValues)"
    }

}
