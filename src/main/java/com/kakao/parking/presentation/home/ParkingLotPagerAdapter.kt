/*
 * Binds each ParkingLot to a card by first mapping it through ParkingLotItemMapper, then hiding
 * each optional line whose mapped text is null. Lists are handed in through ListAdapter, and DIFF
 * drives its comparison. Lots with the same id count as the same card, and only a lot that is no
 * longer equal gets rebound. A reload that keeps the same ids therefore updates the cards in place
 * instead of replacing them.
 */
package com.kakao.parking.presentation.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.parking.api.model.ParkingLot
import com.kakao.parking.data.model.ParkingLotItemMapper
import com.kakao.taxi.R

/**
 * The cards of the lot pane's pager, one per recommended lot: its name, the walk to the
 * destination (or whether it is public or private) and its coupon or payment note. A click on a
 * card reports the lot to [viewModel].
 */
class ParkingLotPagerAdapter(private val viewModel: ParkingLotViewModel) : ListAdapter<ParkingLot, ParkingLotPagerAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.parking_home_parking_lot_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val parkingLot = getItem(position)
        // A mapper is made for each bind with the card's context, so the texts and the walk color
        // come from that context's resources.
        val item = ParkingLotItemMapper(holder.itemView.context).mapOf(parkingLot)
        holder.name.text = item.name
        holder.timeOnWalk.text = item.timeOnWalk
        holder.timeOnWalk.setTextColor(item.timeOnWalkColor)
        // The visibility is set on every bind, so a recycled card hides or shows the line anew
        // instead of keeping the state of its previous lot.
        holder.timeOnWalk.visibility = if (item.timeOnWalk == null) View.GONE else View.VISIBLE
        holder.couponTitle.text = item.couponTitle
        holder.couponTitle.visibility = if (item.couponTitle == null) View.GONE else View.VISIBLE
        holder.onSiteTitle.text = item.onSiteTitle
        holder.onSiteTitle.visibility = if (item.onSiteTitle == null) View.GONE else View.VISIBLE
        // The listener captures the lot of this bind; rebinding replaces it, so a recycled card
        // always reports the lot it currently shows.
        holder.itemView.setOnClickListener { viewModel.onClickItem(parkingLot) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each lookup runs once per holder; the !! throws at creation if the layout lacks one of
         * these ids.
         */
        val name = view.findViewById<TextView>(R.id.parking_lot_name)!!
        val timeOnWalk = view.findViewById<TextView>(R.id.time_on_walk)!!
        val couponTitle = view.findViewById<TextView>(R.id.coupon_title)!!
        val onSiteTitle = view.findViewById<TextView>(R.id.on_site_title)!!
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ParkingLot>() {
            override fun areItemsTheSame(oldItem: ParkingLot, newItem: ParkingLot) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ParkingLot, newItem: ParkingLot) = oldItem == newItem
        }
    }
}
