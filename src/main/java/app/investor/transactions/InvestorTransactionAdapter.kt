/*
 * Shows a fixed list of InvestorLoan items in a RecyclerView, inflating each row from
 * UserProfileBinding and binding it to its item and to one shared CheckoutPresenter.
 */
package app.investor.transactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.checkout.CheckoutPresenter
import app.databinding.UserProfileBinding
import loan.InvestorLoan

class InvestorTransactionAdapter(
    private val items: List<InvestorLoan>,
    private val listener: CheckoutPresenter
) : RecyclerView.Adapter<InvestorTransactionAdapter.TransactionViewHolder>() {
    override fun getItemCount(): Int = items.size

    /**
     * Each call sets both binding variables, so a recycled holder does not keep the previous row's
     * loan.
     */
    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        val item = items[position]
        holder.binding.viewModel = item
        holder.binding.presenter = listener
    }

    inner class TransactionViewHolder(val binding: UserProfileBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * attachToRoot is false because the RecyclerView attaches each row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TransactionViewHolder(
            UserProfileBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
            )
    )
}
