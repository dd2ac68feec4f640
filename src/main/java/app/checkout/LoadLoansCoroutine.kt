/*
 * Fetches the investor's taken loans and fills the checkout screen with currency totals and a list
 * of the loans. With no loans the screen closes, and an API error shows an alert. The LiveData
 * emits null only after a successful fetch, before any view is filled.
 */
package app.checkout

import android.content.Context
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import app.investor.transactions.InvestorTransactionAdapter
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.investor.checkout.CheckoutActivity
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun CheckoutActivity.loadLoans(context: Context): LiveData<Void?> = liveData {
    try {
        val loans = viewModel.loanRepository.getInvestorTakenLoans()
        // Emitting here lets observers react as soon as the data arrives. Nothing is emitted when
        // the fetch throws.
        emit(null)

        if (loans.isNotEmpty()) {
            findViewById<TextView>(R.id.txtTransactionAmount).text =
                DecimalFormat("$#,###,##0.00").apply {
                    // US symbols keep comma grouping and a dot decimal on any device locale, so a
                    // sum of 1234.5 shows as $1,234.50.
                    decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
                    // Half-up rounding to two places shows 0.125 as $0.13.
                    roundingMode = RoundingMode.HALF_UP
                }.format(loans.map { it.amount }.sum())

            findViewById<TextView>(R.id.txtTransactionInterest).text =
                DecimalFormat("$#,###,##0.00").apply {
                    decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
                    roundingMode = RoundingMode.HALF_UP
                }.format(loans.map { it.interestAmount }.sum())

            findViewById<TextView>(R.id.txtTransactionTotal).text =
                DecimalFormat("$#,###,##0.00").apply {
                    decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
                    roundingMode = RoundingMode.HALF_UP
                }.format(loans.map { it.amount }.sum())

            findViewById<RecyclerView>(R.id.rcvLoansSelected).apply {
                // The adapter receives the view model as well as the loans.
                adapter = InvestorTransactionAdapter(loans, viewModel)
                layoutManager = LinearLayoutManager(context)
            }
        } else {
            finish()
        }
    } catch (ex: ApiException) {
        AlertDialogBuilder(context, 0).show(ex.message)
    }
}
