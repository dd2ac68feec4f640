/*
 * Static binders, exposed to Java through @JvmStatic, that write dates, a phone number, a money
 * amount and a risk label into a TextView. When the value is null, or a phone is shorter than 8
 * characters, the view's current text is left as it was.
 */
package app.loans.ui

import android.widget.TextView
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TextViewBindings {

    @JvmStatic
    fun bindDate(view: TextView, date: Date?) {
        date?.let {
            val formatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            view.text = formatter.format(it)
        }
    }

    @JvmStatic
    fun bindDateTime(view: TextView, date: Date?) {
        date?.let {
            // hh with a gives a 12-hour clock plus an AM/PM marker.
            val formatter = SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.getDefault())
            view.text = formatter.format(it)
        }
    }

    @JvmStatic
    fun bindPhone(view: TextView, phone: String) {
        if (phone.length >= 8) {
            view.text = LoanTextFormats.formatPhone(phone)
        }
    }

    @JvmStatic
    fun bindAmount(view: TextView, cash: Float?) {
        cash?.let {
            val format =
                DecimalFormat("$#,###,##0.00").apply {
                    decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
                    roundingMode = RoundingMode.HALF_UP
                }
            view.text = format.format(it)
        }
    }

    @JvmStatic
    fun bindRiskLevel(view: TextView, riskLevel: Int?) {
        riskLevel?.let {
            val text =
                when (it) {
                    1 -> "Riesgo: Muy bajo"
                    2 -> "Riesgo: Bajo"
                    3 -> "Riesgo: Medio"
                    4 -> "Riesgo: Alto"
                    5 -> "Riesgo: Muy alto"
                    else -> "Ninguno"
                }
            view.text = text
        }
    }
}
