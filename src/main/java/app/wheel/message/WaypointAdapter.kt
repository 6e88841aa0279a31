/*
 * Shows the chosen stops as numbered rows, followed by one trailing row for adding another stop.
 * set wraps each LocationRequest in a StopItem, appends the add row and redraws the whole list.
 * getItemViewType returns a layout id, which onCreateViewHolder inflates and maps to the matching
 * holder. Clicks report a 1-based position together with the stop, or with null for the add row.
 */
package app.wheel.message

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extension.toLatLngText
import app.location5.DividerTags
import app.rx.getDrawableFromAttribute
import app.ui.util.inflate
import app.wheel.LayoutIds
import app.wheel.ViewIds
import com.kakao.wheel.domain.model.api.LocationRequest

class WaypointAdapter(
    private val onClickWayPoint: (Int, LocationRequest?) -> Unit,
    private val onClickRemoveWayPoint: (Int, LocationRequest?) -> Unit
) : RecyclerView.Adapter<WaypointAdapter.StopViewHolder>() {
    /**
     * This is empty until set is first called, and after that it ends with exactly one MoreItem.
     */
    private var items: List<StopItem> = emptyList()

    fun set(dataList: List<LocationRequest>?) {
        val newItems = mutableListOf<StopItem>()

        dataList?.forEach {
            newItems.add(StopItem.WayPointItem(it))
        }

        // itemCount is read before items is replaced, so the size stored here is the previous row
        // count, for example 0 on the first call.
        newItems.add(StopItem.MoreItem(itemCount))

        items = newItems

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is StopItem.WayPointItem -> LayoutIds.wheel_search_way_stop_item
        is StopItem.MoreItem -> LayoutIds.wheel_search_way_stop_more
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StopViewHolder {
        val view = parent.inflate<View>(viewType, false)

        // viewType is the layout resource itself, so any value other than these two layouts is
        // rejected.
        return when (viewType) {
            LayoutIds.wheel_search_way_stop_item -> StopViewHolder.WayPointViewHolder(view)
            LayoutIds.wheel_search_way_stop_more -> StopViewHolder.MoreViewHolder(view)
            else -> throw IllegalStateException("Unknown view type")
        }
    }

    override fun onBindViewHolder(holder: StopViewHolder, position: Int) {
        val item = getItem(position)

        if (item is StopItem.WayPointItem && holder is StopViewHolder.WayPointViewHolder) {
            bindWayPoint(holder, item)
        } else if (item is StopItem.MoreItem && holder is StopViewHolder.MoreViewHolder) {
            bindMoreItem(holder, item)
        }

        // No divider below the last waypoint and the trailing "more" row
        holder.itemView.setTag(
            DividerTags.lib_core_divider_skip_tag,
            holder is StopViewHolder.MoreViewHolder || position >= items.size - 2
        )
    }

    private fun bindWayPoint(holder: StopViewHolder.WayPointViewHolder, item: StopItem.WayPointItem) {
        holder.root.foreground = holder.root.context.getDrawableFromAttribute(androidx.appcompat.R.attr.selectableItemBackground)
        // Numbering starts at 1, and the same 1-based value is passed to both click callbacks.
        holder.number.text = (holder.bindingAdapterPosition + 1).toString()
        holder.name.text = item.data.displayName
        holder.btnRemove.setOnClickListener {
            onClickRemoveWayPoint(holder.bindingAdapterPosition + 1, item.data)
        }
        holder.itemView.setOnClickListener {
            onClickWayPoint(holder.bindingAdapterPosition + 1, item.data)
        }
    }

    private fun bindMoreItem(holder: StopViewHolder.MoreViewHolder, item: StopItem.MoreItem) {
        holder.root.foreground = holder.root.context.getDrawableFromAttribute(androidx.appcompat.R.attr.selectableItemBackground)
        // itemCount includes this row, so adding stays enabled while fewer than WAYPOINT_MAX_SIZE waypoints exist
        holder.itemView.isEnabled = itemCount <= WAYPOINT_MAX_SIZE
        holder.btnAddText.isEnabled = itemCount <= WAYPOINT_MAX_SIZE
        holder.itemView.setOnClickListener {
            // Passes the add row's position plus one, for example 3 after two waypoints, with null
            // standing for a new stop.
            onClickWayPoint(holder.bindingAdapterPosition + 1, null)
        }
    }

    private fun getItem(position: Int): StopItem {
        return items[position]
    }

    companion object {
        const val WAYPOINT_MAX_SIZE = 3
    }

    sealed class StopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        class WayPointViewHolder(itemView: View) : StopViewHolder(itemView) {
            /**
             * Each view is looked up once, on first access, and the !! throws if the inflated
             * layout lacks that id.
             */
            val number: TextView by lazy { itemView.findViewById<TextView>(ViewIds.way_point_number)!! }
            val name: TextView by lazy { itemView.findViewById<TextView>(ViewIds.location_name)!! }
            val btnRemove: ImageButton by lazy { itemView.findViewById<ImageButton>(ViewIds.btn_remove)!! }
            val root: View by lazy { itemView.rootView }
        }

        class MoreViewHolder(itemView: View) : StopViewHolder(itemView) {
            val btnAddText: TextView by lazy { itemView.findViewById<TextView>(ViewIds.btn_add_text)!! }
            val root: View by lazy { itemView.rootView }
        }
    }

    sealed class StopItem(val id: String) {
        /**
         * The id is the stop's coordinates as text for a waypoint and the stored size for the add
         * row.
         */
        data class WayPointItem(val data: LocationRequest) : StopItem(data.toLatLngText()) {
            override fun toString(): String {
                return "Data(data=$data)"
            }
        }

        data class MoreItem(val size: Int) : StopItem(size.toString()) {
            override fun toString(): String {
                return "More(size=$size)"
            }
        }
    }
}
