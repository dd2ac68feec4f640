/*
 * Adapts a fixed list of InvestorLoan into RecyclerView rows inflated through data binding. Each
 * bind hands the row's loan and the one shared presenter to that row's binding. The list is only
 * read by position, so the row count is its size.
 */
package app.loans.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.UserItemBinding
import co.renmetix.prestanomina.R
import loan.InvestorLoan
import loans.TransactionLoansViewModel

/**
 * Rows of the loans a transaction funds (loan_investor_transaction_detail_row); every row gets
 * the same presenter.
 */
class LoansAdapter(
    private val context: Context,
    private val items: List<InvestorLoan>,
    private val presenter: TransactionLoansViewModel
) : RecyclerView.Adapter<LoansAdapter.LoanViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoanViewHolder {
        val binding = DataBindingUtil.inflate<UserItemBinding>(
            LayoutInflater.from(context), R.layout.loan_investor_transaction_detail_row, parent, false
        )
        return LoanViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LoanViewHolder, position: Int) {
        // Both values are set on every bind, so a recycled holder shows the loan of its new
        // position.
        holder.binding.setItem(items[position])
        holder.binding.setPresenter(presenter)
    }

    inner class LoanViewHolder(val binding: UserItemBinding) : RecyclerView.ViewHolder(binding.root)
}
