/*
 * Calls and notifications share one position space: calls take positions 0 to calls.size - 1, and
 * notifications follow. A notification counts as read when its own flag says so or its id is in
 * readIds, a local overlay that updateReadNotification fills and setNotifications clears. Both row
 * kinds send clicks to listeners held in fields.
 */
package com.kakao.t.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.call2.CachedCall
import app.notice.Message2
import com.kakao.taxi.R

/**
 * List of the notification tab of the older home: the calls in use first, then the received
 * notifications. Read notifications are drawn dimmed.
 */
class NotificationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var calls: List<CachedCall> = emptyList()
    private var notifications: List<Message2> = emptyList()
    /**
     * Only setNotifications clears this; setCalls leaves it alone.
     */
    private val readIds = mutableSetOf<Long>()

    private var onClickCachedCall: (CachedCall) -> Unit = {}
    private var onClickNotification: (Message2) -> Unit = {}

    fun setOnClickCachedCall(listener: (CachedCall) -> Unit) {
        onClickCachedCall = listener
    }

    fun setOnClickNotification(listener: (Message2) -> Unit) {
        onClickNotification = listener
    }

    fun setCalls(calls: List<CachedCall>) {
        this.calls = calls
        notifyDataSetChanged()
    }

    fun setNotifications(notifications: List<Message2>) {
        this.notifications = notifications
        // Local read marks are dropped, and from here the new list's hasRead flags decide.
        readIds.clear()
        notifyDataSetChanged()
    }

    /** Marks the item read in the list without waiting for the list to be reloaded. */
    fun updateReadNotification(item: Message2) {
        readIds.add(item.id)
        // With 2 calls and the item at notification index 1, row 3 is refreshed. An id not found
        // in the list is still recorded but refreshes no row.
        val index = notifications.indexOfFirst { it.id == item.id }
        if (index >= 0) notifyItemChanged(calls.size + index)
    }

    /**
     * True for an empty notification list; calls are not counted.
     */
    fun hasReadAllNotification(): Boolean = notifications.all { it.hasRead || it.id in readIds }

    override fun getItemCount(): Int = calls.size + notifications.size

    override fun getItemViewType(position: Int): Int = if (position < calls.size) TYPE_CALL else TYPE_NOTIFICATION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_CALL) {
            CallViewHolder(inflater.inflate(R.layout.home_notification_call_item, parent, false))
        } else {
            NotificationViewHolder(inflater.inflate(R.layout.home_notification_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CallViewHolder -> {
                val call = calls[position]
                holder.name.text = call.title
                // A missing origin or destination is left out along with the arrow, so an origin
                // alone shows by itself.
                holder.status.text = listOfNotNull(call.origin, call.destination).joinToString(" → ")
                holder.itemView.setOnClickListener { onClickCachedCall(call) }
            }
            is NotificationViewHolder -> {
                // Subtracts the number of calls, e.g. position 3 with 2 calls is notification 1.
                val item = notifications[position - calls.size]
                holder.title.text = item.title.orEmpty()
                holder.message.text = item.message.orEmpty()
                // Alpha is set on every bind, so a recycled row drawn dimmed returns to full
                // opacity.
                holder.itemView.alpha = if (item.hasRead || item.id in readIds) 0.5f else 1f
                holder.itemView.setOnClickListener { onClickNotification(item) }
            }
        }
    }

    private class CallViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.notification_call_name)!!
        val status: TextView = view.findViewById<TextView>(R.id.notification_call_status)!!
    }

    private class NotificationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.notification_title)!!
        val message: TextView = view.findViewById<TextView>(R.id.notification_message)!!
    }

    private companion object {
        const val TYPE_CALL = 0
        const val TYPE_NOTIFICATION = 1
    }
}
