/*
 * Fetches the loan categories through the calculator, drops those typed "Salary", and fills the
 * Category spinner with the remaining names behind a hint entry. The first kept category is
 * preselected, stored as the calculator's category id and passed to applyLoanDetails; the category
 * row hides when just one remains. With none left, the simulator shows a no-categories message in
 * place of the calculator. API errors become an alert, and the finally block runs on success,
 * early return or failure alike.
 */
package app.home.loaders

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LiveDataScope
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.R
import com.jaiselrahman.hintspinner.HintSpinner
import com.jaiselrahman.hintspinner.HintSpinnerAdapter

/**
 * Loads the loan categories, except the salary ones, into the Category spinner.
 * Always emits null on [scope] and dismisses [dialog] when done.
 */
suspend fun HomeFragment.CategoryLoadCoroutine(scope: LiveDataScope<Void?>, context: Context, dialog: Dialog?) {
    try {
        try {
            val list = viewModel.calculator.getCompanyCategories()
            // The page may have been left (its view destroyed) while the categories were on their way.
            run load@{
            if (this.view == null) return@load
            val filtered = list.filter { category -> category.type != "Salary" }
            if (filtered.isNotEmpty()) {
                val names = filtered.map { category -> category.name }
                val adapter = HintSpinnerAdapter(context, names, this.getString(R.string.lblSelectProduct))
                this.view!!.findViewById<HintSpinner>(R.id.spnCategory).adapter = adapter
                // The listener picks filtered[position - 1], so it must get the same filtered list
                // the adapter names were built from.
                this.view!!.findViewById<HintSpinner>(R.id.spnCategory).onItemSelectedListener = CategorySelectionListener(filtered, this)
                // Position 1 is the first real category because the adapter keeps the hint at 0,
                // which keeps the spinner in step with filtered[0] below.
                this.view!!.findViewById<HintSpinner>(R.id.spnCategory).setSelection(1)
                this.viewModel.calculator.idCategory = filtered[0].idCategory.toString()
                HomeFragment.applyLoanDetails(this, filtered[0])
                if (filtered.size == 1) {
                    this.view!!.findViewById<LinearLayout>(R.id.llyCategory).visibility = View.GONE
                } else {
                    this.view!!.findViewById<LinearLayout>(R.id.llyCategory).visibility = View.VISIBLE
                }
            } else {
                this.view!!.findViewById<LinearLayout>(R.id.llyCategory).visibility = View.GONE
                this.view!!.findViewById<LinearLayout>(R.id.llySimulator).visibility = View.VISIBLE
                this.view!!.findViewById<LinearLayout>(R.id.llyCalculator).visibility = View.GONE
                this.view!!.findViewById<LinearLayout>(R.id.llyMaxCapacity).visibility = View.VISIBLE
                this.view!!.findViewById<TextView>(R.id.txtMaxCapacityTitle).text = this.getString(R.string.msgNoCategoriesAssigned)
                this.view!!.findViewById<TextView>(R.id.txtMaxCapacityBody).text = this.getString(R.string.msgNoCategoriesAssignedBody)
            }
            }
        } catch (e: ApiException) {
            // Only ApiException is caught here; any other exception propagates once the finally
            // block has run.
            AlertDialogBuilder(context, 0).show(e.message)
        }
    } finally {
        dialog?.dismiss()
        scope.emit(null)
    }
}
