/*
 * Shows a list of way points in a RecyclerView, picking one of two row layouts per item from its
 * type. The type's ordinal is used as the view type, and onCreateViewHolder turns it back into the
 * enum value to inflate the matching binding. onBindViewHolder then hands each holder the way
 * point's name and its position in the list.
 */
package app.selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources3.StringResourceIds
import app.taxi.binding.TaxiHistoryWayPointItemBinding
import app.taxi.binding.TaxiReservationWayPointBinding

class WayPointAdapter : RecyclerView.Adapter<WayPointAdapter.WayPointViewHolder>() {
    /**
     * Assigning a new list replaces the whole list and redraws every row, with no per-item change
     * tracking.
     */
    var items: List<WayPoint> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The ordinal works as a view type because values() returns constants in ordinal order, so
        // onCreateViewHolder can index it directly.
        return items[position].type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WayPointViewHolder {
        // The when covers both types, so each view type gets a holder.
        return when (WayPoint.WayPointType.values()[viewType]) {
            WayPoint.WayPointType.CONFIRM ->
                ConfirmViewHolder(
                    TaxiReservationWayPointBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            WayPoint.WayPointType.HISTORY ->
                HistoryViewHolder(
                    TaxiHistoryWayPointItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
        }
    }

    override fun onBindViewHolder(holder: WayPointViewHolder, position: Int) {
        holder.bind(items[position].wayPointName, position)
    }

    abstract class WayPointViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        abstract fun bind(name: String, position: Int)
    }

    class ConfirmViewHolder(private val binding: TaxiReservationWayPointBinding): WayPointViewHolder(binding.root) {
        override fun bind(name: String, position: Int) {
            // The title is the localized string followed by the 1-based position, so position 0
            // shows the title plus "1".
            binding.reservationWayPointTitle.text = "${binding.root.context.getString(StringResourceIds.taxi_reservation_waypoint_title)}${position + 1}"
            binding.reservationWayPointName.text = name
        }
    }

    class HistoryViewHolder(private val binding: TaxiHistoryWayPointItemBinding): WayPointViewHolder(binding.root) {
        override fun bind(name: String, position: Int) {
            // The text is the same as in ConfirmViewHolder, shown on the history row layout.
            binding.reservationWayPointTitle.text = "${binding.root.context.getString(StringResourceIds.taxi_reservation_waypoint_title)}${position + 1}"
            binding.reservationWayPointName.text = name
        }
    }
}
