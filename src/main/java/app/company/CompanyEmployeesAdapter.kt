/*
 * Shows one company_employee_row per GetCompanies entry in a RecyclerView. onCreateViewHolder
 * inflates the row through data binding and wraps it in a holder. onBindViewHolder then sets the
 * entry at that position as the row's viewModel and the shared CompaniesViewModel, which may be
 * null, as its handler. The list is read in place by position, so its size drives getItemCount.
 */
package app.company

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.account.GetCompanies
import app.companies.CompaniesViewModel
import app.databinding.AmountBindingBase
import co.renmetix.prestanomina.R

class CompanyEmployeesAdapter(private val items: List<GetCompanies>, private val listener : CompaniesViewModel? ) :
    RecyclerView.Adapter<CompanyEmployeesAdapter.EmployeeViewHolder>() {
    inner class EmployeeViewHolder(
        val binding: AmountBindingBase
    ) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: EmployeeViewHolder, position: Int) {
        val item = items[position]

        holder.binding.viewModel = item
        holder.binding.handler = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmployeeViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row to its parent itself.
        val binding = DataBindingUtil.inflate<AmountBindingBase>(
            layoutInflater, R.layout.company_employee_row, parent, false
        )
        return EmployeeViewHolder(binding)
    }
}
