/*
 * Binds transaction items into recycler rows. Each item is copied with a translated title and
 * subtitle and a detail text, then bound together with the shared listener. The amount label is
 * struck through when the item is Done and its amount changed.
 */
package app.investor

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TransactionItemBinding
import app.loans.ui.LoanTextFormats
import app.transaction.TransactionItem
import app.transaction.util.ListenerHolder

class TransactionInvestorAdapter(
    val items: List<TransactionItem>,
    val listener: ListenerHolder?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates InvestorViewHolder.
        val investorViewHolder = holder as InvestorViewHolder
        val item = items[position]

        // The copy leaves the list item itself untouched. For example, with status "Done",
        // initialAmount 100 and amount 80, the detail shows 80 formatted as currency and lblAmount
        // is struck through.
        val copy = item.copy(
            title = "- " + LoanTextFormats.translateType(item.type),
            subtitle = LoanTextFormats.translateCategory(item.category),
            detail = if (item.status == "Done" && item.initialAmount != item.amount) {
                LoanTextFormats.formatCurrency(item.amount)
            } else {
                LoanTextFormats.translateDepositStatus(item.status)
            }
        )

        investorViewHolder.binding.setItem(copy)
        investorViewHolder.binding.setPresenter(listener)

        if (item.status == "Done" && item.initialAmount != item.amount) {
            investorViewHolder.binding.lblAmount.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        } else {
            // Rows are recycled, so only the strike-through bit is cleared here. Otherwise a
            // reused row would keep its earlier line.
            investorViewHolder.binding.lblAmount.setPaintFlags(investorViewHolder.binding.lblAmount.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val inflate = TransactionItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return InvestorViewHolder(inflate)
    }

    inner class InvestorViewHolder(
        var binding: TransactionItemBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
