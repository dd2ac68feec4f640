/*
 * Binds a list of PaymentsViewModel items into rows of the Payments layout, giving each row its
 * item and the IssueDetailViewModel as binding variables. onCreateViewHolder inflates the binding
 * and wraps it in CommentViewHolder, which onBindViewHolder casts back and styles. A row's date
 * header is hidden when the previous item falls on the same calendar day. Rows whose userId
 * matches the session user get a rounded bubble, padding and margins. Other rows are reset,
 * because holders are reused across positions.
 */
package comment

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PaymentsBinding
import app.issue.detail.IssueDetailViewModel
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import java.text.SimpleDateFormat
import java.util.Locale

class CommentAdapter(
    val items: ArrayList<PaymentsViewModel>,
    val listener: IssueDetailViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates nothing but CommentViewHolder,
        // whatever the view type.
        val holder = holder as CommentViewHolder
        val item = items[position]
        // The first row has no predecessor, so its header always shows; a previous item whose date
        // is null also gives null here and keeps the header.
        val prevItem = when (position) {
            0 -> null
            else -> items[position - 1].date
        }
        holder.binding.item = item
        holder.binding.setIssueDetailViewModel(listener)
        // Set back to visible on every bind, since a reused holder may have hidden it for an
        // earlier position.
        holder.binding.amountView.visibility = View.VISIBLE
        // Hide the date header when the previous comment is from the same day
        if (prevItem != null) {
            // Comparing day-formatted strings ignores the time of day, so two items on the same
            // day at different hours still match.
            val prevDateStr = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(prevItem)
            // A null current date becomes the empty string, which never equals a formatted
            // previous date, so the header stays visible.
            val currentItemStr = item.date?.let { date ->
                SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date)
            } ?: run {
                ""
            }
            if (prevDateStr == currentItemStr) {
                holder.binding.amountView.visibility = View.GONE
            }
        }

        // Comments written by the current user are aligned to the end
        if (item.userId == App.SessionStore.getUser().idUser) {
            holder.binding.dateView.gravity = Gravity.END
            holder.binding.spacer.visibility = View.VISIBLE
            holder.binding.titleView.setBackgroundResource(R.drawable.message_user_rounded)

            // applyDimension with DIP scales by screen density: 8 dp at density 2.0 gives 16f,
            // which toInt turns into 16 px.
            val verticalPadding = holder.binding.titleView.context.resources.displayMetrics.let {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, it)
            }.toInt()
            val horizontalPadding = holder.binding.titleView.context.resources.displayMetrics.let {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, it)
            }.toInt()
            holder.binding.titleView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

            // New params replace the container's params on each bind; a 64 dp left margin against
            // a 16 dp right margin indents the user's own rows from the left.
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).let {
                val left = holder.binding.leftContainer.context.resources.displayMetrics.let {
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, it)
                }.toInt()
                val top = holder.binding.leftContainer.context.resources.displayMetrics.let {
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, it)
                }.toInt()
                val right = holder.binding.leftContainer.context.resources.displayMetrics.let {
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, it)
                }.toInt()
                val bottom = 0
                it.setMargins(left, top, right, bottom)
                holder.binding.leftContainer.layoutParams = it
            }
        } else {
            // A recycled row may carry the user's own style; others get the row layout's look.
            holder.binding.dateView.gravity = Gravity.START
            holder.binding.titleView.background = null
            holder.binding.titleView.setPadding(0, 0, 0, 0)
            // Fresh params carry no margins, which undoes the margins set for the user's rows.
            holder.binding.leftContainer.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        val binding: PaymentsBinding = PaymentsBinding.inflate(inflater, parent, false)
        return CommentViewHolder(binding)
    }

    inner class CommentViewHolder(var binding: PaymentsBinding) :
        RecyclerView.ViewHolder(binding.root)
}
