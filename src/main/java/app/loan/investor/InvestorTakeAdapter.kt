/*
 * Lists InvestorLoan entries in a RecyclerView using the loan_investor_take_row layout through
 * data binding. Holder keeps the binding made in onCreateViewHolder, and onBindViewHolder sets the
 * entry as the row item and one shared LoansViewModel as its presenter.
 */
package app.loan.investor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EmployeeItemBinding
import app.loans.fetch.LoansViewModel
import co.renmetix.prestanomina.R
import loan.InvestorLoan

class InvestorTakeAdapter(private val items: List<InvestorLoan>, private val listener: LoansViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private inner class Holder(val binding: EmployeeItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * viewType is ignored, so every row uses this same layout.
         */
        val binding: EmployeeItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.loan_investor_take_row, parent, false)
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Works only because onCreateViewHolder always creates a Holder.
        val holderEmp = holder as Holder
        val data = items[position]

        holderEmp.binding.setItem(data)
        holderEmp.binding.setPresenter(listener)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
