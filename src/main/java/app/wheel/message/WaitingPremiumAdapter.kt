/*
 * Displays a read-only list of strings, one TextView row each, with no click handling.
 */
package app.wheel.message

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.inflate
import app.wheel.LayoutIds
import layoutcontainer.ContainerViewOwner

class WaitingPremiumAdapter : ListAdapter<String, WaitingPremiumAdapter.WaitingPremiumViewHolder>(object : DiffUtil.ItemCallback<String>() {
    /**
     * A string is matched by value, so the identity check and the content check are the same test.
     */
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean =
        oldItem == newItem
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WaitingPremiumViewHolder =
        WaitingPremiumViewHolder(parent.inflate(LayoutIds.wheel_item_waiting_premium_certified))

    override fun onBindViewHolder(holder: WaitingPremiumViewHolder, position: Int) {
        val item = getItem(position)
        // The inflated layout root must be a TextView. Otherwise the cast throws
        // ClassCastException.
        val itemView = holder.itemView
        (itemView as TextView).text = item
    }

    // Holds only the row view, exposed as containerView for ContainerViewOwner.
    class WaitingPremiumViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
        ContainerViewOwner
}
