/*
 * Binds a list of investor loans to RecyclerView rows inflated from the loan_investor_row
 * data-binding layout. onCreateViewHolder only inflates the layout and wraps the binding.
 * onBindViewHolder copies each loan with a translated status description, sets that copy as the
 * item and the view model as presenter, then colors the code text by status.
 */
package app.loan.investors

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LoanDetailBinding2
import app.loans.ui.LoanTextFormats
import co.renmetix.prestanomina.R
import investor.myloans.MyLoansViewModel
import loan.InvestorLoan

class LoanInvestorAdapter(
        val items: List<InvestorLoan>,
        val listener: MyLoansViewModel) : RecyclerView.Adapter<LoanInvestorAdapter.LoanInvestorViewHolder>() {

    inner class LoanInvestorViewHolder(var binding: LoanDetailBinding2) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: LoanInvestorViewHolder, position: Int) {
        var item = items[position]
        // copy makes a new object, so items keeps its untranslated entries and the translation is
        // redone on every bind.
        item = item.copy(statusDescription = LoanTextFormats.translateStatus(item.status))
        holder.binding.setItem(item)
        holder.binding.setPresenter(this.listener)
        holder.binding.codeText.setBackgroundResource(LoanTextFormats.statusColor(item.status))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoanInvestorViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row gets its layout params.
        val binding = DataBindingUtil.inflate<LoanDetailBinding2>(inflater, R.layout.loan_investor_row, parent, false)
        return LoanInvestorViewHolder(binding)
    }
}
