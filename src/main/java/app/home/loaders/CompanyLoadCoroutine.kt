/*
 * Stores the country's IVA setting as the view-model amount, fetches the companies, and fills the
 * Company spinner with their names behind a hint. On success the first company is preselected, its
 * id stored on the calculator, the simulator shown and loadHomeData run. With no companies, the
 * no-company panel replaces the simulator. The company row is only made visible when there are two
 * or more.
 */
package app.home.loaders

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LiveDataScope
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import com.jaiselrahman.hintspinner.HintSpinner
import com.jaiselrahman.hintspinner.HintSpinnerAdapter

/**
 * Loads the companies into the Company spinner.
 * Always emits null on [scope] and dismisses [dialog] when done.
 */
suspend fun HomeFragment.CompanyLoadCoroutine(scope: LiveDataScope<Void?>, context: Context, dialog: Dialog?) {
    try {
        try {
            viewModel.amount = App.SessionStore.getCountrySettings().loanConfig.iva
            val companies = viewModel.loanOptions.getCompanies()
            // The page may have been left (its view destroyed) while the companies were on their way.
            run load@{
            if (this.view == null) return@load
            if (companies.isNotEmpty()) {
                val names = companies.map { company -> company.name }
                val adapter = HintSpinnerAdapter(context, names, this.getString(R.string.lblSelectCompany))
                this.view!!.findViewById<HintSpinner>(R.id.spnCompany).adapter = adapter
                this.view!!.findViewById<HintSpinner>(R.id.spnCompany).onItemSelectedListener = LoanOptionSelectedListener(companies, this)
                // Position 1 matches companies[0] because the hint sits at position 0.
                this.view!!.findViewById<HintSpinner>(R.id.spnCompany).setSelection(1)
                this.view!!.findViewById<LinearLayout>(R.id.llyNoCompanyAssigned).visibility = View.GONE
                this.view!!.findViewById<LinearLayout>(R.id.llySimulator).visibility = View.VISIBLE
                this.viewModel.calculator.idCompany = companies[0].idCompany.toString()
                HomeFragment.loadHomeData(this)
            } else {
                this.view!!.findViewById<LinearLayout>(R.id.llyNoCompanyAssigned).visibility = View.VISIBLE
                this.view!!.findViewById<LinearLayout>(R.id.llySimulator).visibility = View.GONE
            }
            // Also runs when the list is empty; it never hides the row, so with zero or one
            // company the row keeps whatever visibility it already had.
            if (companies.size > 1) {
                this.view!!.findViewById<LinearLayout>(R.id.llyCompany).visibility = View.VISIBLE
            }
            }
        } catch (e: ApiException) {
            // Only ApiException becomes an alert; other exceptions propagate after the finally
            // block runs.
            AlertDialogBuilder(context, 0).show(e.message)
        }
    } finally {
        dialog?.dismiss()
        scope.emit(null)
    }
}
