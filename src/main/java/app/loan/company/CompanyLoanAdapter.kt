/*
 * Shows a list of GetCompanies entries in a RecyclerView as data-bound rows. onCreateViewHolder
 * inflates one row layout into Holder, and onBindViewHolder gives each row its entry plus the one
 * listener that all rows share.
 */
package app.loan.company

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.account.GetCompanies
import co.renmetix.prestanomina.R
import app.databinding.ProfileBindingBase

class CompanyLoanAdapter(private val items: List<GetCompanies>, private val listener: companies.CompanyViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private inner class Holder(val binding: ProfileBindingBase) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates R.layout.company_loan_row
        val binding: ProfileBindingBase = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.company_loan_row, parent, false)
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder returns a Holder for every viewType.
        val holderEmp = holder as Holder
        // position runs from 0 to getItemCount() minus 1, so this index stays within items.
        val data = items[position]

        holderEmp.binding.setViewModel(data)
        holderEmp.binding.setStatusModel(listener)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
