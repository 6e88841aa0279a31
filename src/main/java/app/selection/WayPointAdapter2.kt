/*
 * Shows a list of waypoint names in a RecyclerView, followed by one trailing add row, and reports
 * taps back to the host through the three constructor callbacks. set() rebuilds the row list from
 * plain strings and redraws every row. getItemViewType maps each row to a layout resource, which
 * onCreateViewHolder then inflates directly, and onBindViewHolder fills the matching holder. The
 * remove button edits the shared items list in place before notifying the host and redrawing.
 */
package app.selection

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources3.LayoutRes
import app.resources3.ViewIds
import app.selection.WayPointAdapter2.WayPointRow.Data
import app.selection.WayPointAdapter2.WayPointRow.More
import app.ui.util.inflate

class WayPointAdapter2(
    private val onClickWayPoint: (pos: Int, btnTxt: String) -> Unit,
    private val onClickRemoveWayPoint: (name: String) -> Unit,
    private val onClickWayPointItem: (pos: Int, name: String) -> Unit,
) : RecyclerView.Adapter<WayPointAdapter2.WayPointHolder>() {

    companion object {
        const val WAYPOINT_MAX_SIZE = 5
    }

    sealed class WayPointRow(val id: String) {
        data class Data(val data: String) : WayPointRow(data)
        data class More(val size: Int) : WayPointRow(size.toString())
    }

    private var items: ArrayList<WayPointRow> = arrayListOf()

    /**
     * A null list yields only the trailing row; the whole list is replaced and every row is
     * rebound.
     */
    fun set(dataList: ArrayList<String>?) {
        val list = arrayListOf<WayPointRow>()
        dataList?.forEach {
            list.add(Data(it))
        }
        // The trailing row lets the user add another waypoint
        list.add(More(itemCount))
        items = list
        notifyDataSetChanged()
    }

    private fun getItem(position: Int) = items[position]

    override fun getItemCount() = items.size

    sealed class WayPointHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class WayPointItemHolder(itemView: View) : WayPointHolder(itemView) {
        /**
         * Each view is looked up once, on first access; a layout without the id fails with a null
         * pointer exception at that point.
         */
        val number: TextView by lazy { itemView.findViewById<TextView>(ViewIds.way_point_number)!! }
        val name: TextView by lazy { itemView.findViewById<TextView>(ViewIds.location_name)!! }
        val btnRemove: ImageButton by lazy { itemView.findViewById<ImageButton>(ViewIds.btn_remove)!! }
        val divider: View by lazy { itemView.findViewById<View>(ViewIds.waypoint_divider)!! }
    }

    class WayPointMoreHolder(itemView: View) : WayPointHolder(itemView) {
        val btnAddText: TextView by lazy { itemView.findViewById<TextView>(ViewIds.btn_add_text)!! }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WayPointHolder {
        // The view type is itself a layout resource id, so it is inflated as given before the
        // holder class is picked; any other value throws below.
        val view = parent.inflate<View>(viewType, false)
        return when (viewType) {
            LayoutRes.taxi_search_way_point_item -> {
                WayPointItemHolder(view)
            }

            LayoutRes.taxi_search_way_point_more -> {
                WayPointMoreHolder(view)
            }

            else -> {
                throw IllegalStateException("Unknown view type".toString())
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (val c = getItem(position)) {
            is Data -> {
                LayoutRes.taxi_search_way_point_item
            }

            is More -> {
                LayoutRes.taxi_search_way_point_more
            }
        }
    }

    override fun onBindViewHolder(holder: WayPointHolder, position: Int) {
        when (val c = getItem(position)) {
            is Data -> {
                if (holder is WayPointItemHolder) {
                    // No divider below the last waypoint, which sits just above the trailing row
                    holder.divider.visibility = if (items.size > 2 && position != items.size - 2) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    // Numbers start at 1 and come from the holder's position when it is bound.
                    holder.number.text = (holder.absoluteAdapterPosition + 1).toString()
                    holder.name.text = c.data
                    holder.btnRemove.setOnClickListener {
                        // Data is a data class, so remove drops the first row equal to this name,
                        // which with duplicate names may be an earlier row; the host callback runs
                        // before the full redraw.
                        items.remove(c)
                        onClickRemoveWayPoint(c.data)
                        notifyDataSetChanged()
                    }
                    holder.itemView.setOnClickListener {
                        // The position is read when the click happens, not when the row was bound.
                        onClickWayPointItem(holder.absoluteAdapterPosition, c.data)
                    }
                }
            }

            is More -> {
                if (holder is WayPointMoreHolder) {
                    // itemCount includes the add row: four waypoints give 5, so the row is
                    // enabled, while five give 6, so it is disabled.
                    holder.itemView.isEnabled = itemCount <= WAYPOINT_MAX_SIZE
                    holder.btnAddText.isEnabled = itemCount <= WAYPOINT_MAX_SIZE
                    holder.itemView.setOnClickListener {
                        onClickWayPoint(holder.absoluteAdapterPosition, "null")
                    }
                }
            }
        }
    }

}
