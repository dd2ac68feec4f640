/*
 * Shows one notifications_row per NotificationItem in a RecyclerView. onCreateViewHolder inflates
 * the row through data binding. onBindViewHolder then sets the item at that position as
 * avatarModel and the shared NotificationsViewModel, which may be null, as summaryModel. The list
 * is read in place by position, so its size drives getItemCount.
 */
package app.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AvatarSummaryBinding
import co.renmetix.prestanomina.R
import app.notification.NotificationItem
import app.notifications.NotificationsViewModel

class NotificationsAdapter(private val items: List<NotificationItem>, private val listener : NotificationsViewModel? ) :
    RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder>() {
    inner class NotificationViewHolder(
        val binding: AvatarSummaryBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        var item = items[position]

        holder.binding.avatarModel = item
        holder.binding.summaryModel = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row to its parent itself.
        val binding = DataBindingUtil.inflate<AvatarSummaryBinding>(
            layoutInflater, R.layout.notifications_row, parent, false
        )
        return NotificationViewHolder(binding)
    }
}
