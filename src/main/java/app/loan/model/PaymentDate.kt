/*
 * Pairs one payment date with a flag for whether that payment is partial, with equality and hash
 * built from both values.
 */
package app.loan.model

import java.util.Date

class PaymentDate(
    val date: Date,
    val isPartial: Boolean
){
    override fun equals(other: Any?): Boolean {
        if(this === other) return true

        if(other !is PaymentDate) return false
        if(date != other.date) return false
        if(isPartial != other.isPartial) return false
        return true
    }

    override fun hashCode(): Int {
        var result = date.hashCode()
        // The flag adds 1 or 0 to 31 times the date's hash.
        result = result * 31 + (if (isPartial) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "GetPaymentDates(date=$date, isPartial=$isPartial)"
    }
}
