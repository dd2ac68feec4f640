/*
 * Static helpers that turn loan data into display text and input formatting. Money uses US
 * separators with a literal dollar sign. Phone grouping and the rounding step come from the
 * session's country settings. Status, type and category codes are mapped to Spanish labels or
 * colour resources. `calculateInterest` works out the total interest on a loan repaid in equal
 * instalments.
 */
package app.loans.ui

import app.solver.companyTypeCode
import app.solver.phoneLength
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import android.widget.EditText
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.floor

class LoanTextFormats {
  companion object {
    fun formatCurrency(number: Float?): String {
      if (number == null) return "$0.00"
      // Uses US separators with HALF_UP rounding, so 1234.5 becomes "$1,234.50" and 0.005 rounds
      // up to "$0.01".
      val myFormatter = DecimalFormat("$#,###,##0.00")
      myFormatter.decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
      myFormatter.roundingMode = RoundingMode.HALF_UP
      return myFormatter.format(number)
    }

    fun formatPercent(number: Int): String {
      val numberFormat: DecimalFormat = DecimalFormat("(##)%")
      numberFormat.decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
      numberFormat.roundingMode = RoundingMode.HALF_UP
      // The input is divided by 100 and the % suffix multiplies it back, so 25 prints its digits
      // 25 with the pattern's literal characters around them.
      return numberFormat.format(number.toFloat() / 100)
    }

    fun formatPhone(phone: String?): String {
      // Numbers shorter than 8 characters return an empty string rather than a partial grouping.
      if (phone == null || phone.length < 8) return ""
      var formattedText: String
      val mobilePart: String
      val localNumber: String

      if (App.SessionStore.getCountrySettings().idCountry == companyTypeCode(1)) {
        // Everything before the last `phoneLength(1)` characters becomes the leading part. The
        // tail is split into groups at offsets 0–3, 3–6 and its last 4 characters.
        localNumber = phone.take(phone.length - phoneLength(1))
        val lastNine = phone.takeLast(phoneLength(1))
        formattedText = "$localNumber " + lastNine.take(3) + " " + lastNine.substring(3, 6) + " " + lastNine.takeLast(4)
      } else {
        localNumber = phone.take(phone.length - phoneLength(2))
        mobilePart = phone.takeLast(phoneLength(2))
        // For other countries the tail of `phoneLength(2)` characters is split into its first 4
        // and last 4 characters.
        formattedText = "$localNumber ${mobilePart.take(4)} ${mobilePart.takeLast(4)}"
      }
      return formattedText
    }

    fun periodsPerMonth(status: String): Int {
      // Any status other than Weekly, Fortnightly or Monthly, including a different letter case,
      // gives 0.
      return if (status == "Weekly") 4 else if (status == "Fortnightly") 2
      else if (status == "Monthly") 1 else 0
    }

    fun formatAmountInput(s: String, editText: EditText, maxAmount: Float?) {
      // Prevent double zeros
      if (s == "." || s == "0") {
        editText.setText("")
        return
      }

      var amountWithoutCommas: String = s
      if (amountWithoutCommas.contains(",")) {
        // Commas from an earlier pass are stripped so the text can be parsed again; "1,234.5"
        // becomes "1234.5".
        amountWithoutCommas = amountWithoutCommas.replace(",", "")
      }

      if (amountWithoutCommas.isNotEmpty()) {
        var amount = amountWithoutCommas.toFloat()

        // Cap the amount at maxAmount when a positive maximum is given
        if (maxAmount != null && maxAmount > 0 && amount > maxAmount) amount = maxAmount
        // A decimal point just typed is left as entered, so the decimals can follow it
        else if (amountWithoutCommas.endsWith(".")) return

        // format the number
        val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
        // The pattern regroups the digits and keeps at most two decimals, so 1234.5 shows as
        // "1,234.5". With a maxAmount of 1000 it shows as "1,000". The cursor is then moved to the
        // end.
        formatter.applyPattern("#,###,###.##")
        editText.setText(formatter.format(amount))
        editText.setSelection(editText.text.length)
      }
    }

    // Rounds down to the nearest multiple of step
    fun roundDownToStep(
      number: Float,
      step: Int = App.SessionStore.getCountrySettings().roundValue,
    ): Int {
      // With 1234.5 and a step of 100, floor(12.345) is 12, giving 1200. A non-positive number or
      // step gives 0.
      return if (number > 0 && step > 0) floor(number / step).toInt() * step else 0
    }

    fun calculateInterest(
      periods: Int,
      interestRate: Float,
      periodsPerMonth: Int,
      lenderFee: Float,
      amount: Float,
    ): Float {
      if (interestRate > 0) {
        val interestRate = interestRate / 100
        // The percent rate is made a fraction and divided over `periodsPerMonth`, then raised by
        // the lender fee. For example, a rate of 12 with 2 periods and a fee of 0 gives 0.06.
        val i = interestRate / periodsPerMonth * (1.0f + lenderFee)
        val base = 1.0f + i
        val exponent = -1 * periods
        val denominator = 1f - (Math.pow(base.toDouble(), exponent.toDouble()).toFloat())
        val oneTransactionWithInterestRate = amount * i
        // This is the equal-instalment formula: payment = amount·i / (1 − (1+i)^−n), times n. For
        // 1000 at i = 0.12 over 12 periods, the payment is about 161.44 and the total about
        // 1937.3, so about 937.3 is returned. A rate of zero or below returns 0.
        val totalInterest = (oneTransactionWithInterestRate / denominator) * periods
        return totalInterest - amount
      }
      return 0f
    }

    fun translateStatus(status: String?): String {
      if (status == null) return ""

      // Archived and Canceled share one label. A status not listed here is returned unchanged.
      return when (status) {
        "Request" -> "Solicitud"
        "Approved", "Accepted" -> "En proceso"
        "Rejected", "Invalid" -> "Rechazado"
        "Archived" -> "Cancelado"
        "Finished" -> "Finalizado"
        "Active" -> "Activo"
        "Negotiated" -> "Negociado"
        "Pending" -> "Por depositar"
        "Canceled" -> "Cancelado"
        "Validating", "Validation" -> "Validando"
        else -> status
      }
    }

    fun translateType(type: String): String {
      // Any type other than Deposit or Payment gives the same fallback label.
      return if (type == "Deposit") "Depósito" else
        if (type == "Payment") "Pago" else "Ninguno"
    }

    fun translateDepositStatus(status: String): String {
      return if (status == "Pending") "Pendiente" else
        if (status == "Done") "Hecho" else
          if (status == "Rejected") "Rechazado" else
            if (status == "Validating") "Validando" else "Ninguno"
    }

    fun translateCategory(category: String): String {
      // Unknown categories return an empty string, unlike the fallback label used by the type and
      // deposit helpers.
      return if (category == "Inversion") "Inversión" else
        if (category == "Loan") "Préstamo" else
          if (category == "Remaining") "Sobrante" else
            if (category == "Payment") "Pago" else ""
    }

    fun statusColor(status: String?): Int {
      // A null or unknown status gets the same colour as Request.
      return when (status) {
        "Request" -> R.color.beige_50
        "Approved", "Accepted" -> R.color.very_light_blue
        "Invalid", "Archived", "Rejected", "Canceled" -> R.color.reddish_pink
        "Finished" -> R.color.weird_green
        "Validating" -> R.color.yellow_tan
        "Active" -> R.color.ocean_green_25
        "Negotiated" -> R.color.tangerine
        else -> R.color.beige_50
      }
    }

    fun statusMessage(role: String?, status: String, borrower: String, lender: String): String {
      // Any role other than "Borrower", null included, takes the lender's wording. The other
      // party's name is built into the Finished and Active messages.
      return if (role == "Borrower") {
        when (status) {
          "Request", "Prenegotiated" -> "En espera de aprobación"
          "Accepted", "Approved" -> "En proceso"
          "Rejected", "Invalid" -> "Solicitud rechazada"
          "Canceled", "Archived" -> "Solicitud cancelada"
          "Finished" -> "Préstamo de $lender"
          "Validating" -> "Validando depósito"
          "Validation" -> "Validando tu solicitud"
          "Active" -> "Préstamo de $lender"
          "Negotiated" -> "Se envió una contrapropuesta"
          else -> status
        }
      } else {
        // Lender's point of view
        when (status) {
          "Request", "Prenegotiated" -> "En espera de tu aprobación"
          "Accepted", "Approved" -> "En proceso"
          "Rejected" -> "Rechazaste la solicitud"
          "Canceled" -> "Solicitud cancelada"
          "Finished" -> "Préstamo a $borrower"
          "Validating" -> "Validando tu depósito"
          "Validation" -> "Validando la solicitud"
          "Active" -> "Préstamo a $borrower"
          "Negotiated" -> "Enviaste una contrapropuesta"
          else -> ""
        }
      }
    }
  }
}
