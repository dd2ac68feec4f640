package app.loan.company

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.account.CompanySummary
import app.databinding.ProfileBindingBase

/**
 * Shows one CompanySummary per row, each wired to the same view model.
 */
class CompanyLoanAdapter(private val items: List<CompanySummary>, private val listener: companies.CompanyViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private inner class Holder(val binding: ProfileBindingBase) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates R.layout.company_loan_row
        val binding = ProfileBindingBase.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates Holder.
        val holderEmp = holder as Holder
        val data = items[position]

        holderEmp.binding.item = data
        // Set on each bind since holders are recycled across positions.
        holderEmp.binding.presenter = listener
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
