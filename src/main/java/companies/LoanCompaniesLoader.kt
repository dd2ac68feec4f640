/*
 * Loads companies for LoanCompanyActivity inside a LiveData builder and either fills the company
 * list or shows the empty label. It always emits null, even when the load fails, and then
 * dismisses the progress dialog.
 */
package companies

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveDataScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.loan.company.CompanyLoanAdapter
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.loan.step1_company.LoanCompanyActivity

suspend fun LiveDataScope<Void?>.loadCompanies(activity: LoanCompanyActivity, dialog: Dialog?) {
    try {
        try {
            // Suspends on the company request; the results drive which branch below runs.
            val companies = activity.viewModel.companyData.getCompanies()
            when {
                // A non-empty list shows the RecyclerView and hides the label with INVISIBLE. An
                // empty list makes the RecyclerView GONE and shows the label.
                companies.isNotEmpty() -> {
                    activity.findViewById<RecyclerView>(R.id.rvCompanies).visibility =
                        View.VISIBLE
                    activity.findViewById<TextView>(R.id.lblEmptyState).visibility =
                        View.INVISIBLE
                    val companiesAdapter = CompanyLoanAdapter(companies, activity.viewModel)
                    activity.findViewById<RecyclerView>(R.id.rvCompanies).adapter =
                        companiesAdapter
                    activity.findViewById<RecyclerView>(R.id.rvCompanies).layoutManager =
                        LinearLayoutManager(activity)
                }
                else -> {
                    activity.findViewById<RecyclerView>(R.id.rvCompanies).visibility =
                        View.GONE
                    activity.findViewById<TextView>(R.id.lblEmptyState).visibility =
                        View.VISIBLE
                }
            }
        } catch (e: ApiException) {
            // Only ApiException is shown in an alert; other exceptions pass on after both finally
            // blocks run.
            AlertDialogBuilder(activity, 0).show(e.message)
        } finally {
            // Signals the observer that loading has finished
            emit(null)
        }
    } finally {
        // The outer finally dismisses the dialog even if emit itself throws, for example on
        // cancellation.
        dialog?.dismiss()
    }
}
