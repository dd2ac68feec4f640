/*
 * Models one loan installment. buildSchedule turns a list of due dates into numbered Payment
 * entries and spreads the loan's commission amount, interest amount and interest over them. When
 * debt is set, the first entry is instead proportional to the days until it. getPayments checks
 * the company and loan ids, then loads the recorded payments from the API.
 */
package app.payment.model

import androidx.databinding.BaseObservable
import app.api.LafApi
import app.model.ApiException
import loan.LoanView
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class Payment : BaseObservable(), Serializable {
    lateinit var date: Date
    var number: Int = 0
        private set
    var amount: Float = 0F
        private set

    var idCompany: String = ""
    var idLoan: String = ""

    fun buildSchedule(loan: LoanView, debt: Boolean, holidays: MutableList<Date>, initDate: Date = Date()): ArrayList<Payment> {
        val simpleDateFormatCurrent = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        // Formatting and then parsing drops the time of day, so today is midnight in the default
        // time zone. The loop below mutates it as the schedule advances.
        val today = simpleDateFormatCurrent.parse(simpleDateFormatCurrent.format(initDate))!!
        var nextPaymentDays: Int
        val schedule: ArrayList<Payment> = arrayListOf()
        // The divisor for the equal installments is loan.idLoan, less one when debt sets aside the
        // first entry for the proportional amount.
        val loop = loan.idLoan - if (debt) 1 else 0
        val date = loan.createdAt

        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")

        val today0 = simpleDateFormat.parse(simpleDateFormat.format(initDate)) as Date
        val startDate = simpleDateFormat.parse(simpleDateFormat.format(date)) as Date
        // Both dates are cut to GMT midnight, so their difference is whole days. For example,
        // createdAt 10/03 and initDate 03/03 give 7 days, and past dates clamp to 0.
        val nextPaymentInDays = startDate.time - today0.time
        var days = TimeUnit.DAYS.convert(nextPaymentInDays, TimeUnit.MILLISECONDS).toInt()
        days = if (days < 0) 0 else days
        // This is the total charge per day up to createdAt. It prices a debt's first entry, and
        // its sign decides whether the equal entries are zero.
        val weeklyAmount = ((loan.commissionAmount + loan.interestAmount) + loan.interest) / days
        var prevPaymentAmount = 0F
        var nextPaymentAmount: Float

        val simpleDateFormatNext = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        simpleDateFormatNext.timeZone = TimeZone.getTimeZone("GMT")

        for (i in 0 until holidays.size) {
            val payment = Payment()
            val holiday = simpleDateFormatNext.parse(simpleDateFormatNext.format(holidays[i])) as Date
            val today1 = simpleDateFormatNext.parse(simpleDateFormatNext.format(today)) as Date
            val nextPaymentInDays1 = holiday.time - today1.time
            nextPaymentDays = TimeUnit.DAYS.convert(nextPaymentInDays1, TimeUnit.MILLISECONDS).toInt()
            // Counts days from the running today to this due date, floored at 0 for dates already
            // passed.
            nextPaymentDays = if (nextPaymentDays < 0) 0 else nextPaymentDays

            val calendar = Calendar.getInstance()
            calendar.time = today
            calendar.clear(Calendar.ZONE_OFFSET)
            calendar.add(Calendar.DAY_OF_YEAR, nextPaymentDays)
            // Moving today forward makes the next gap count from this entry. From 01/03, dates
            // 08/03 and 15/03 each give 7 days.
            today.time = calendar.timeInMillis

            // Every entry except a debt's first gets (total minus first entry) / loop. For
            // example, a total of 300, a first entry of 100 and a loop of 4 give 50.
            if (!debt || i != 0) {
                nextPaymentAmount = if (weeklyAmount > 0) ((loan.commissionAmount + loan.interestAmount) + loan.interest - prevPaymentAmount) / loop else 0F
            } else {
                nextPaymentAmount = weeklyAmount * nextPaymentDays
                prevPaymentAmount = nextPaymentAmount
            }

            payment.amount = nextPaymentAmount
            payment.number = i + 1
            // Keeps the caller's original date, not the truncated copy.
            payment.date = holidays[i]

            schedule.add(payment)
        }

        return schedule
    }

    suspend fun getPayments(): List<PaymentRecord> {
        // Blank ids fail as validation errors naming the field, before any network call is made.
        if (idCompany.trim().isEmpty()) throw ApiException(ApiException.ErrorKind.VALIDATION, "La empresa es requerida", "idCompany")
        if (idLoan.trim().isEmpty()) throw ApiException(ApiException.ErrorKind.VALIDATION, "El préstamo es requerido", "idLoan")

        val response = LafApi.service.getLoanPayments(idCompany, idLoan)
        response.rethrowUnlessForbidden()
        return response.body!!
    }
}
