/*
 * Fetches company categories through the activity's view model and drops salary-type entries. It
 * then shows either the filled RecyclerView or the empty-state label. An ApiException ends in an
 * alert, and in every case null is emitted and the dialog dismissed.
 */
package app.loan.category

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.loan.ui.CountryCategoryAdapter
import app.model.ApiException
import app.model.IncomeType
import app.loans.ui.AlertDialogBuilder
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.loan.company_category.list.LoanCategoryActivity
import androidx.lifecycle.LiveDataScope

/**
 * Continuation for getting company categories.
 */
class CompanyCategoriesContinuation(
    private val activity: LoanCategoryActivity,
    private val dialog: Dialog?,
) {
    suspend operator fun invoke(scope: LiveDataScope<Void?>) {
        try {
            // Entries whose type equals the SALARY label are removed, so a result holding only
            // salary entries takes the empty-state branch.
            val categoriesTemp = activity.viewModel
                .categoryList
                .getCompanyCategories()
                .filter { it.type != IncomeType.SALARY.label }

            if (categoriesTemp.isNotEmpty()) {
                activity.findViewById<RecyclerView>(R.id.rvCategories).visibility = View.VISIBLE
                // INVISIBLE keeps the label's layout space, whereas the empty branch uses GONE so
                // the list takes none.
                activity.findViewById<TextView>(R.id.lblEmptyState).visibility = View.INVISIBLE

                // The view model is passed as the adapter listener, and categorySelected comes
                // from the Loan's idCategory.
                val adapter = CountryCategoryAdapter(
                    items = categoriesTemp,
                    listener = activity.viewModel,
                    categorySelected = activity.viewModel.categoryRepository.idCategory,
                )
                activity.findViewById<RecyclerView>(R.id.rvCategories).adapter = adapter
                activity.findViewById<RecyclerView>(R.id.rvCategories).layoutManager =
                    LinearLayoutManager(activity)
            } else {
                activity.findViewById<RecyclerView>(R.id.rvCategories).visibility = View.GONE
                activity.findViewById<TextView>(R.id.lblEmptyState).visibility = View.VISIBLE
            }
        } catch (e: ApiException) {
            AlertDialogBuilder(activity, 0).showMessage(e.message)
        } finally {
            scope.emit(null)
            dialog?.dismiss()
        }
    }
}
