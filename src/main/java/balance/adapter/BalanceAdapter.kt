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
 * Rows of the balance files list (balance_file_row), each with its file's name; a tap goes to the list's view model.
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
        // The binding sets no text: its lblMonthlyFee is the row's txtFile, given the file's name here.
        holder.binding.lblMonthlyFee.text = items[position].name
    }

    override fun getItemCount() = items.size

    inner class BalanceHolder(val binding: ItemCardBinding) : RecyclerView.ViewHolder(binding.root)
}
