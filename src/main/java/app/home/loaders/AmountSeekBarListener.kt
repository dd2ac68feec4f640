/*
 * Keeps the amount seek bar, the shown request amount and the fragment's totals in step. Each
 * progress change is rounded down to a multiple of the country rounding step, but never below the
 * calculator's minimum. The result is stored in the view model's loan request and printed as
 * US-style currency. Then HomeFragment.refreshCalculator recomputes the totals from it.
 */
package app.home.loaders

import android.widget.SeekBar
import android.widget.TextView
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.floor

class AmountSeekBarListener(private val fragment: HomeFragment) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Setting progress here re-enters this method with fromUser false before the outer call
        // goes on. The outer call then reads back the raised value.
        if (progress < fragment.viewModel.calculator.minLoanAmount) {
            fragment.requireView().findViewById<SeekBar>(R.id.sbAmount).progress = fragment.viewModel.calculator.minLoanAmount.toInt()
        }
        // Clamp the requested amount down to the configured rounding step
        val rawRequestAmount = fragment.requireView().findViewById<SeekBar>(R.id.sbAmount).progress.toFloat()
        val amountRoundingStep = App.SessionStore.getCountrySettings().roundValue
        // Example: progress 1234 with step 100 gives floor(12.34) = 12, so 1200; with a minimum of
        // 1500, maxOf yields 1500. Zero progress or a step of zero or less yields 0.
        val requestAmount = if (rawRequestAmount > 0f && amountRoundingStep > 0) {
            maxOf(
                floor(rawRequestAmount / amountRoundingStep).toInt() * amountRoundingStep,
                fragment.viewModel.calculator.minLoanAmount.toInt()
            )
        } else {
            0
        }

        if (fromUser) {
            // Writing progress here re-enters with fromUser false. The value is already a step
            // multiple or the minimum, so it does not change again.
            fragment.requireView().findViewById<SeekBar>(R.id.sbAmount).progress = requestAmount
        }
        // refreshCalculator reads loanRequest.amount, so it must be stored before the call below.
        fragment.viewModel.loanRequest.amount = requestAmount.toFloat()
        fragment.requireView().findViewById<TextView>(R.id.txtRequestAmount).text =
            fragment.viewModel.loanRequest.amount?.let {
                // The literal dollar sign and US symbols give comma grouping and a dot decimal on
                // any device locale, so 1500 shows as "$1,500.00". HALF_UP rounds the cents.
                DecimalFormat("$#,###,##0.00")
                    .apply {
                        decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
                    }
                    .run {
                        roundingMode = RoundingMode.HALF_UP
                        format(it)
                    }
            } ?: "$0.00"
        // Refresh calculator with new request data
        fragment.refreshCalculator(fragment.viewModel.calculator)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

}
