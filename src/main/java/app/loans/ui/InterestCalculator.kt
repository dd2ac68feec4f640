/*
 * Computes simple interest on a cash amount from the count of whole days between two dates, and
 * formats an optional payment date for display. calculateInterest trims its start date to the day
 * and gets the day count from daysBetween, which never returns less than zero. The interest is
 * then rounded half-up to two decimals.
 */
package app.loans.ui

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class InterestCalculator {
    companion object {
        fun calculateInterest(
            interestRate: Float,
            cash: Float,
            finishDate: Date,
            initDate: Date = Date()
        ): Float {

            val dateFormat = SimpleDateFormat(
                "dd/MM/yyyy",
                Locale.getDefault()
            )

            // Format and parse again to drop the time of day, so the start becomes local midnight;
            // this local value hides the parameter.
            val initDate = dateFormat.parse(dateFormat.format(initDate))!!

            // With cash 1000, rate 5 and 30 days: 1000*12/360 = 33.33…, times 30 = 1000, times
            // 5/100 = 50.0.
            val interestMethod =
                cash * 12 / 360 * daysBetween(initDate, finishDate) * interestRate / 100
            val format = DecimalFormat("##########0.00").apply {
                decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
                roundingMode = RoundingMode.HALF_UP
            }
            // The fixed US symbols keep the decimal point a dot, so toFloat can parse the rounded
            // text.
            return format.format(interestMethod).replace(",", "").toFloat()
        }

        fun daysBetween(startDate: Date, endDate: Date): Int {
            val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("GMT")
            }
            // Both dates are cut to GMT midnight, so only calendar days in GMT count.
            val d1 = dateFormat.parse(dateFormat.format(startDate))!!
            val d2 = dateFormat.parse(dateFormat.format(endDate))!!
            //in milliseconds
            val diff = d2.time - d1.time
            // Integer division drops any part of a day, so a span of 36 hours gives 1.
            val diffDays: Long = diff / (24 * 60 * 60 * 1000)
            return (if(diffDays < 0L) 0L else diffDays).toInt()
        }

        fun formatDisplayDate(fechaPago: Date?): String {

            // A null date gives an empty string; otherwise the month is abbreviated in Mexican
            // Spanish.
            val formattedDate: String = fechaPago?.let {
                val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale("es", "MX"))
                val date: String = dateFormat.format(fechaPago)
                date
            } ?: ""

            return formattedDate
        }
    }
}
