package balance.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemCardBinding
import balance.FileItem
import balance.files.FilesViewModel
import co.renmetix.prestanomina.R

/**
 * Rows of the balance files list (balance_file_row); a tap goes to the list's view model.
 */
class BalanceAdapter(private val items: List<FileItem>, private val listener: FilesViewModel) :
    RecyclerView.Adapter<BalanceAdapter.BalanceHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BalanceHolder {
        val binding = DataBindingUtil.inflate<ItemCardBinding>(
            LayoutInflater.from(parent.context), R.layout.balance_file_row, parent, false
        )
        return BalanceHolder(binding)
    }

    override fun onBindViewHolder(holder: BalanceHolder, position: Int) {
        holder.binding.setItemViewModel(items[position])
        holder.binding.setListViewModel(listener)
    }

    override fun getItemCount() = items.size

    inner class BalanceHolder(val binding: ItemCardBinding) : RecyclerView.ViewHolder(binding.root)
}
