/*
 * Shows a read-only list of loans in a RecyclerView through the AbstractLoanDetailBinding row
 * layout, passing the MainLoansFragmentViewModel to each row as its viewModel. Each bound row gets
 * a translated status text and a background colour picked from the loan's status.
 */
package app.ui.loan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractLoanDetailBinding
import app.loans.MainLoansFragmentViewModel
import app.loans.ui.LoanTextFormats
import loan.GetLoans

class BorrowerAdapter(val items: List<GetLoans>, val listener: MainLoansFragmentViewModel) : RecyclerView.Adapter<BorrowerAdapter.BorrowerViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BorrowerViewHolder, position: Int) {
        // The status description is rebuilt on every bind; the entry in items is left untouched.
        val loan = items[position].copy(
            statusDescription = LoanTextFormats.translateStatus(items[position].status)
        )
        holder.binding.item = loan
        holder.binding.viewModel = listener
        // The colour is set on amountText here in code, from the raw status rather than the
        // translated text.
        holder.binding.amountText.setBackgroundResource(LoanTextFormats.statusColor(items[position].status))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BorrowerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row view to itself.
        val binding: AbstractLoanDetailBinding = AbstractLoanDetailBinding.inflate(
            inflater, parent, false)
        return BorrowerViewHolder(binding)
    }

    inner class BorrowerViewHolder(val binding: AbstractLoanDetailBinding) : RecyclerView.ViewHolder(binding.root){
    }

}
