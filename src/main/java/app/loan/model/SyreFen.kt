/*
 * Holds four mutable on-demand values, two Floats and two Ints, and can be Java-serialized;
 * equality and hash cover all four fields.
 */
package app.loan.model

import java.io.Serializable

/**
 * Every field is var and feeds hashCode, so changing one while the object is a key in a hash-based
 * collection, directly or inside CompanyCategories, leaves it unreachable there.
 */
class SyreFen(var safePercentage: Float, var dailyAmount: Float, var availableDays: Int, var maxDays: Int) : Serializable {
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is SyreFen) return false
        if(java.lang.Float.compare(safePercentage, other.safePercentage) != 0) return false
        if(java.lang.Float.compare(dailyAmount, other.dailyAmount) != 0) return false
        if (availableDays != other.availableDays) return false
        if (maxDays != other.maxDays) return false

        return true
    }

    override fun hashCode(): Int {
        var result = safePercentage.hashCode()
        result = result * 31 + dailyAmount.hashCode()
        result = result * 31 + availableDays
        result = result * 31 + maxDays
        return result
    }

    override fun toString(): String {
        return "GetSyreFen(safePercentage=$safePercentage, dailyAmount=$dailyAmount, availableDays=$availableDays, maxDays=$maxDays)"
    }
}
