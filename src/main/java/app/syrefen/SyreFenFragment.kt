/*
 * Shows a salary-advance screen where the user picks how many days of salary to draw and sees the
 * gross amount, the commission with tax, and the net amount received. When the activity is
 * created, a lifecycle-bound coroutine loads the tax percentage from the session and the salary
 * category of the user's first company into SyreFenViewModel, then draws the screen. The plus and
 * minus images change the day count and redraw. refreshViews alone derives the amounts from the
 * view model's calculator and loanData and writes them to the views, so it may run only while the
 * view exists and after loanData has been filled.
 */
package app.syrefen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import app.databinding.WelcomeBinding
import base.ProgressDialogBuilder
import app.loan.model.CompanyCategory
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import app.model.IncomeType
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import java.math.RoundingMode
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

class SyreFenFragment : Fragment() {

    companion object {
        /**
         * availableDays must be above this value for the request button to be enabled, so zero
         * available days greys it out.
         */
        const val DEFAULT_INDEX = 0

        /**
         * Shows a progress dialog and dismisses it as soon as the liveData block runs, which
         * happens once the view lifecycle owner is active; nothing else is done in between.
         */
        @JvmStatic
        fun loadData(it: SyreFenFragment) {

            val builder = ProgressDialogBuilder(it.activity)
            val dialog = builder.create(false, null)
            dialog?.show()
            val coroutineScope = it.requireActivity()
            liveData<Unit> {
                dialog?.dismiss()
            }.observe(it.viewLifecycleOwner, Observer { })
        }

        /**
         * Both dates are normalized to whole days. Before the 15th of the month, the result is
         * true when the 15th falls on a Saturday or Sunday, or when it is at most allowed days
         * away. From the 15th on, the result is true when firstDate is at most allowed days ahead,
         * or when today is the 15th.
         */
        @JvmStatic
        fun isWithinAllowedDays(it: SyreFenFragment, firstDate: Date, allowed: Int): Boolean {
            val format = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            // Formatting and then parsing the date drops the time of day, leaving local midnight.
            val actualDate = format.parse(format.format(Date()))!!
            val lastDate  = format.parse(format.format(firstDate))!!
            // Date.date is the day of the month, so on the 10th the difference is 5, and the date
            // 5 days ahead is the 15th.
            val diff = 15 - actualDate.date
            val skip_day = abs(diff)
            val daysInMillis = skip_day * (24*60*60*1000)
            val lastDays = Date(actualDate.time + daysInMillis)

            if (actualDate.date < 15) {
                // Date.day is the weekday, with 0 for Sunday and 6 for Saturday; on the 10th with
                // allowed 5, the condition 5 <= 5 is true.
                return (lastDays.day == 6 || lastDays.day == 0 ) || (abs(15 - actualDate.date) <= allowed)
            }

            val sdf: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            // Both dates are parsed in GMT, so their difference is a whole number of days with no
            // daylight-saving offset.
            sdf.timeZone = TimeZone.getTimeZone("GMT")
            val date1: Date = sdf.parse(sdf.format(actualDate))!!
            val date2: Date = sdf.parse(sdf.format(lastDate))!!
            val difference: Long = date2.time - date1.time
            var daysBetween = difference / 1000 / 60 / 60 / 24
            // A firstDate before today counts as 0 days, so it passes whenever allowed is 0 or
            // more.
            daysBetween = if (daysBetween < 0) 0 else daysBetween

            // For example, on the 20th with firstDate 3 days ahead and allowed 2, the check 3 <= 2
            // is false and diff is -5, so the result is false.
            return daysBetween.toInt() <= allowed || abs(diff) < 1
        }

        @JvmStatic
        fun updateAmount(
            it: SyreFenFragment,
            selectedCall: CompanyCategory,
            selectedIndex: Int
        ) {
            // Delegates directly, with selectedIndex used as the day count.
            it.refreshViews(selectedCall, selectedIndex)
        }
    }

    val loanKey = "loan"
    val categoryKey = "category"

    lateinit var viewModel: SyreFenViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this).get(SyreFenViewModel::class.java)
        val binding = DataBindingUtil.inflate<WelcomeBinding>(
            inflater, R.layout.fragment_salary_on_demand, container, false
        )
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val builder = ProgressDialogBuilder(activity)
        val dialog = builder.create(false, null)
        dialog?.show()

        val coroutineScope = requireActivity()
        liveData<Unit> {
            try {
                // The salary category of the employee's first company fills loanData; the fee
                // multiplier is the country's tax, as in the simulator.
                viewModel.percentage = App.SessionStore.getCountrySettings().loanConfig.iva
                // At least one company is required; an empty list throws
                // IndexOutOfBoundsException, which the catch below does not handle because it
                // catches only ApiException.
                viewModel.loanData.idCompany = viewModel.dataForm.getCompanies()[0].idCompany.toString()
                // If no category has the salary type, loanData keeps its earlier values.
                viewModel.loadLoanItems().firstOrNull { it.type == IncomeType.SALARY.label }?.let {
                    viewModel.loanData.idCategory = it.idCategory.toString()
                    viewModel.loanData.laffyCommission = it.laffyCommission
                    viewModel.loanData.typeCommission = it.typeCommission
                    viewModel.loanData.ondemandValues = it.ondemandValues
                }
            } catch (e: ApiException) {
                // After an API failure the alert is shown, then the dialog is still dismissed and
                // the screen is drawn with whatever loanData holds.
                AlertDialogBuilder(requireActivity(), 0).show(e.message)
            }
            dialog?.dismiss()
            // The view can be gone by the time loading ends; in that case nothing is redrawn.
            if (view == null) return@liveData
            refreshViews(viewModel.loanData, viewModel.calculator.salaryDays)
        }.observe(viewLifecycleOwner, Observer { })

        this.requireView().findViewById<ImageView>(R.id.imgMore).setOnClickListener {
            // There is no bounds check here, because refreshViews disables this image once the day
            // count reaches availableDays, and disabled views receive no clicks.
            viewModel.calculator.salaryDays = viewModel.calculator.salaryDays + 1
            refreshViews(
                viewModel.loanData,
                viewModel.calculator.salaryDays
            )
        }
        this.requireView().findViewById<ImageView>(R.id.imgLess).setOnClickListener {
            viewModel.calculator.salaryDays = viewModel.calculator.salaryDays - 1
            refreshViews(
                viewModel.loanData,
                viewModel.calculator.salaryDays
            )
        }

        this.requireView().findViewById<Button>(R.id.btnRequestLoan).setOnClickListener {
            loadData(this)
        }
    }

    /**
     * selectedIndex becomes the day count, and the gross amount is days times the daily amount;
     * for example, 4 days at 25.0 gives 100.0.
     */
    fun refreshViews(selectedCall: CompanyCategory, selectedIndex: Int) {
        viewModel.calculator.salaryDays = selectedIndex
        viewModel.calculator.amount = ((viewModel.calculator.salaryDays * viewModel.loanData.ondemandValues.dailyAmount).toFloat())

        requireView().findViewById<ImageView>(R.id.imgMore).isEnabled = viewModel.calculator.salaryDays < viewModel.loanData.ondemandValues.availableDays
        requireView().findViewById<ImageView>(R.id.imgMore).alpha = if (requireView().findViewById<ImageView>(R.id.imgMore).isEnabled) {
            1f
        } else {
            0.5f
        }

        // A day count of 1 is the lowest that can be reached with the minus image.
        requireView().findViewById<ImageView>(R.id.imgLess).isEnabled = viewModel.calculator.salaryDays > 1
        requireView().findViewById<ImageView>(R.id.imgLess).alpha = if (requireView().findViewById<ImageView>(R.id.imgLess).isEnabled) {
            1f
        } else {
            0.5f
        }

        requireView().findViewById<Button>(R.id.btnRequestLoan).isEnabled = viewModel.loanData.ondemandValues.availableDays > DEFAULT_INDEX
        requireView().findViewById<Button>(R.id.btnRequestLoan).alpha = if (viewModel.loanData.ondemandValues.availableDays <= DEFAULT_INDEX) {
            0.5f
        } else {
            1f
        }

        var commissionFat : Float
        // With the Amount type, the commission is the category's fixed commission plus tax: a
        // commission of 50 at 16 percent gives 50 × 1.16 = 58. Otherwise, the commission rate
        // taken from loanData is applied to the gross amount and tax is added: 100 × 0.05 × 1.16 =
        // 5.8.
        if (selectedCall.typeCommission == "Amount") {

            commissionFat = selectedCall.laffyCommission
            val amountPercentage = (this.viewModel.percentage / 100) + 1
            commissionFat *= amountPercentage
        }else{
            commissionFat = viewModel.calculator.amount
                    

            var amountPercentage = (this.viewModel.loanData.laffyCommission / 100)
            amountPercentage *= commissionFat

            commissionFat = (this.viewModel.percentage / 100) + 1
            amountPercentage *= commissionFat

            commissionFat = amountPercentage

        }

        viewModel.calculator.commissionLAF = commissionFat

        /*                BEGIN INTEREST                  */

        viewModel.calculator.interestAmount = 0f
        // Interest is reset to zero before tax is applied, so it stays zero and the net amount
        // depends only on the commission.
        var interestFat : Float
        interestFat = viewModel.calculator.interestAmount

        val amountPercentage = (this.viewModel.percentage / 100) + 1
        interestFat *= amountPercentage

        viewModel.calculator.interestAmount = interestFat

       /*                 END INTEREST                  */

        val maxDaysToRequest = viewModel.loanData.ondemandValues.availableDays
        // This is the ceiling: all available days times the daily amount.
        val maxToRequest = maxDaysToRequest * viewModel.loanData.ondemandValues.dailyAmount

        requireView().findViewById<TextView>(R.id.maxToRequest).text = maxToRequest.toCurrency()

        requireView().findViewById<TextView>(R.id.totalDaysWorked).text =  String.format(getString(R.string.lblSalaryWorkedDays), viewModel.loanData.ondemandValues.availableDays)

        requireView().findViewById<TextView>(R.id.lblDays).text = viewModel.calculator.salaryDays.toString()

        // For example, 100 − 5.8 − 0 = 94.2, shown as $94.20.
        val received = (viewModel.calculator.amount - viewModel.calculator.commissionLAF - viewModel.calculator.interestAmount)
        requireView().findViewById<TextView>(R.id.received).text = received.toCurrency()

        requireView().findViewById<TextView>(R.id.totalToPay).text = String.format(getString(R.string.lblSalaryReceived), viewModel.calculator.amount.toCurrency())

        // After display, amount is overwritten with the net figure, so calculator.amount holds the
        // amount received until the next refresh recomputes the gross amount from the day count.
        viewModel.calculator.amount = viewModel.calculator.amount - viewModel.calculator.commissionLAF - viewModel.calculator.interestAmount

    }
}

// Formats an amount as US dollars, "$0.00" when there is none
private fun Float?.toCurrency(): String {
    if (this == null) {
        return "$0.00"
    }
    // Groups thousands and always shows two decimals; Locale.US fixes the separators on any
    // device, so 1234.5 prints as $1,234.50.
    val format = DecimalFormat("$#,###,##0.00")
    format.decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
    format.roundingMode = RoundingMode.HALF_UP
    return format.format(this)
}
