/*
 * Shows a read-only list of loans in a RecyclerView with the LoanItemBinding2 row layout, passing
 * a LoanRepository to each row as its presenter. Binding follows BorrowerAdapter: a copy with a
 * translated status description goes to the layout, and loanIdText gets a status colour.
 */
package app.ui.loan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LoanItemBinding2
import app.employeelayout.LoanRepository
import app.loans.ui.LoanTextFormats
import loan.GetLoans

class EmployerAdapter(val items: List<GetLoans>, val listener: LoanRepository) : RecyclerView.Adapter<EmployerAdapter.EmployerViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: EmployerViewHolder, position: Int) {
        // Copying leaves the entry in items unchanged, so other holders of the list never see the
        // translated text.
        val loan = items[position].copy(
            statusDescription = LoanTextFormats.translateStatus(items[position].status)
        )
        holder.binding.item = loan
        holder.binding.presenter = listener
        holder.binding.loanIdText.setBackgroundResource(LoanTextFormats.statusColor(items[position].status))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmployerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: LoanItemBinding2 = LoanItemBinding2.inflate(
            inflater, parent, false
        )

        return EmployerViewHolder(binding)
    }

    inner class EmployerViewHolder(val binding: LoanItemBinding2) : RecyclerView.ViewHolder(binding.root)
}
