package app.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources3.StringResourceIds
import app.taxi.binding.TaxiHistoryWayPointItemBinding
import com.kakao.taxi.model.Reservation

/**
 * Lists the waypoints of a reservation's route (Reservation.routes) in order, each row titled with
 * its 1-based number and showing the place name.
 */
class RouteListAdapter : RecyclerView.Adapter<RouteListAdapter.RouteViewHolder>() {
    var items: List<Reservation.Route> = listOf()
        set(value) {
            field = value
            // The whole route is replaced, so every visible row is rebound.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteViewHolder =
        RouteViewHolder(TaxiHistoryWayPointItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RouteViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    class RouteViewHolder(private val binding: TaxiHistoryWayPointItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(route: Reservation.Route, position: Int) {
            binding.reservationWayPointTitle.text =
                "${binding.root.context.getString(StringResourceIds.taxi_reservation_waypoint_title)}${position + 1}"
            binding.reservationWayPointName.text = route.name
        }
    }
}
