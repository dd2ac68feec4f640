package app.ui.loan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractLoanDetailBinding
import app.loans.MainLoansViewModel
import app.loans.ui.LoanTextFormats
import co.renmetix.prestanomina.App
import loan.LoanDetails

class BorrowerAdapter(val items: List<LoanDetails>, val listener: MainLoansViewModel) : RecyclerView.Adapter<BorrowerAdapter.BorrowerViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BorrowerViewHolder, position: Int) {
        // Status text is rebuilt on every bind from the session user's name and the company's
        // payment frequency, so it reflects the session at bind time; the entry in items is left
        // untouched.
        val loan = items[position].copy(
            statusMessage = LoanTextFormats.statusMessage("Borrower", items[position].status,
                App.SessionManager.user.userName, items[position].company.paymentFrequency),
            statusDescription = LoanTextFormats.translateStatus(items[position].status)
        )
        holder.binding.item = loan
        holder.binding.viewModel = listener
        // Colour is chosen from the raw status, not the translated description.
        holder.binding.amountText.setBackgroundResource(LoanTextFormats.statusColor(items[position].status))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BorrowerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView attaches item views itself.
        val binding: AbstractLoanDetailBinding = AbstractLoanDetailBinding.inflate(
            inflater, parent, false)
        return BorrowerViewHolder(binding)
    }

    inner class BorrowerViewHolder(val binding: AbstractLoanDetailBinding) : RecyclerView.ViewHolder(binding.root){
    }

}
