/*
 * Loads the employee's companies from the activity's view model repository and binds them to the
 * companies list, or hides the list and shows the empty-state label when none come back. It runs
 * as a suspend extension that is handed a LiveData scope: an ApiException becomes an alert with
 * its message, and in every outcome the scope emits null and the optional progress dialog is
 * dismissed.
 */
package app.companies

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveDataScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.loans.ui.AlertDialogBuilder
import app.model.ApiException
import app.company.CompanyEmployeesAdapter
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.user.companies.EmployeeCompaniesActivity

suspend fun EmployeeCompaniesActivity.loadCompanies(scope: LiveDataScope<Void?>, dialog: Dialog?) {
    try {
        val companies = viewModel.repository.getCompanies()
        if (companies.isNotEmpty()) {
            findViewById<RecyclerView>(R.id.rvCompanies).visibility = View.VISIBLE
            // INVISIBLE keeps the label's layout space while the list shows, whereas the empty
            // branch uses GONE so the list takes no space.
            findViewById<TextView>(R.id.lblEmptyState).visibility = View.INVISIBLE
            val adapter = CompanyEmployeesAdapter(companies, viewModel)
            findViewById<RecyclerView>(R.id.rvCompanies).adapter = adapter
            findViewById<RecyclerView>(R.id.rvCompanies).layoutManager =
                LinearLayoutManager(this@loadCompanies)
        } else {
            findViewById<RecyclerView>(R.id.rvCompanies).visibility = View.GONE
            findViewById<TextView>(R.id.lblEmptyState).visibility = View.VISIBLE
        }
    } catch (e: ApiException) {
        // Only ApiException is caught; any other exception propagates, though the finally block
        // still runs first.
        AlertDialogBuilder(this@loadCompanies, 0).showMessage(e.message)
    } finally {
        // Signals completion to observers before closing the progress dialog.
        scope.emit(null)
        dialog?.dismiss()
    }
}
