package issue.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SummaryBindingBase
import app.issue.GetIssues
import issues.IssuesViewModel

class IssueAdapter(private val items: List<GetIssues>, private val listener: IssuesViewModel) : RecyclerView.Adapter<IssueAdapter.IssueHolder>() {

    /**
     * The row is inflated without attaching it to parent; RecyclerView adds it when laid out.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssueHolder {

        val binding = SummaryBindingBase.inflate(LayoutInflater.from(parent.context), parent, false)
        return IssueHolder(binding)
    }

    override fun onBindViewHolder(holder: IssueHolder, position: Int) {

        val item = items[position]
        // The item and the listener are rebound on every call, so reused holders show the current
        // row.
        holder.binding.setSummaryModel(item)
        holder.binding.setDetailModel(listener)

        // Unread issues answered by the user side get a marker icon
        if (item.read == false && item.side == "User")
        {
            holder.binding.iconView.visibility = View.VISIBLE
        }

    }

    override fun getItemCount() = items.size

    // Inflates R.layout.issue_row
    inner class IssueHolder(var binding: SummaryBindingBase) : RecyclerView.ViewHolder(binding.root)
}
