package lotdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.domain.model.Ticket
import com.kakao.taxi.R

/**
 * The tickets of the lot screen: each shows its name, price and what it covers; a tap on an
 * available ticket selects it (one at a time) and hands it to the view model. A car wash opens its
 * detail, and the selected ticket's reserve button reserves it.
 */
class ProductAdapter(private val viewModel: ParkingLotViewModel) :
    ListAdapter<Ticket, ProductAdapter.ViewHolder>(DIFF) {

    private var parkingLot: ParkingLot? = null
    private var selectedPosition = RecyclerView.NO_POSITION

    /** The lot the tickets belong to. */
    fun setParkingLot(parkingLot: ParkingLot) {
        this.parkingLot = parkingLot
    }

    /** Selects the ticket at [position] (-1 selects none) and hands it to the view model. */
    fun setSelectedPosition(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
        if (position != RecyclerView.NO_POSITION) notifyItemChanged(position)
        viewModel.selectTicket(currentList.getOrNull(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.parking_lot_product_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ticket = getItem(position)
        val selected = position == selectedPosition
        holder.name.text = ticket.name
        holder.price.text = when (ticket) {
            is Ticket.Parking -> ticket.ticketPrice
            is Ticket.Additional -> ticket.carWash.price
        }
        holder.description.text = when (ticket) {
            is Ticket.Parking -> ticket.operationTime
            is Ticket.Additional -> ticket.description
        }
        holder.itemView.isEnabled = ticket.isAvailable
        holder.itemView.isSelected = selected
        holder.reserve.visibility = if (selected) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            val current = holder.bindingAdapterPosition
            if (current == RecyclerView.NO_POSITION || !getItem(current).isAvailable) return@setOnClickListener
            if (ticket is Ticket.Additional) viewModel.onClickAdditionalDetail(ticket)
            setSelectedPosition(current)
        }
        holder.reserve.setOnClickListener { viewModel.onClickReserveTicket(ticket) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.product_name)!!
        val price: TextView = view.findViewById<TextView>(R.id.product_price)!!
        val description: TextView = view.findViewById<TextView>(R.id.product_description)!!
        val reserve: TextView = view.findViewById<TextView>(R.id.product_reserve)!!
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Ticket>() {
            override fun areItemsTheSame(oldItem: Ticket, newItem: Ticket) = oldItem.ticketId == newItem.ticketId
            override fun areContentsTheSame(oldItem: Ticket, newItem: Ticket) = oldItem == newItem
        }
    }
}
