/*
 * RecyclerView adapter that inflates an AbstractSummaryBinding row per item. Each row gets its
 * ItemListViewModel as itemList and the shared MovementsViewModel as movementItem. The holder
 * keeps the binding, so both variables are reassigned whenever a recycled row is bound again.
 */
package balance.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractSummaryBinding
import balance.ItemListViewModel
import co.renmetix.prestanomina.R
import movements.MovementsViewModel

class BalanceMovementAdapter(private val items: List<ItemListViewModel>, private val listener: MovementsViewModel) : RecyclerView.Adapter<BalanceMovementAdapter.BalanceMovementHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BalanceMovementHolder {

        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = AbstractSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BalanceMovementHolder(binding)
    }

    override fun onBindViewHolder(holder: BalanceMovementHolder, position: Int) {

        val item = items[position]
        holder.binding.itemList = item
        holder.binding.movementItem = listener
    }

    override fun getItemCount() = items.size

    // Inflates R.layout.balance_movement_row
    inner class BalanceMovementHolder(var binding: AbstractSummaryBinding) : RecyclerView.ViewHolder(binding.root)
}
