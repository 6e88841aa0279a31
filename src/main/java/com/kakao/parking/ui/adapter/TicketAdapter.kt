package com.kakao.parking.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.parking.api.model.ParkingLot
import com.kakao.parking.selectprice.SelectPriceViewModel
import com.kakao.parking.ui.view.ticket.SelectTicketItem
import com.kakao.taxi.R

/**
 * The tickets, time prices and additional products of a lot for one day, one row each. Tapping an
 * available row selects it (only one at a time) and the view model updates the screen; a long tap
 * on a product opens its detail.
 */
class TicketAdapter(
    private val context: Context,
    private val viewModel: SelectPriceViewModel,
) : RecyclerView.Adapter<TicketAdapter.ViewHolder>() {

    private val items = mutableListOf<SelectTicketItem>()
    private var parkingLot: ParkingLot? = null

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /** Replaces the rows with [ticketItems] of [parkingLot]; the selected one is kept. */
    fun setData(ticketItems: List<SelectTicketItem>, parkingLot: ParkingLot) {
        items.clear()
        items.addAll(ticketItems)
        this.parkingLot = parkingLot
        notifyDataSetChanged()
        viewModel.selectTicketItem(getSelectedItem())
    }

    /** The chosen row, or null where none is. */
    fun getSelectedItem(): SelectTicketItem? = items.firstOrNull { it.selected }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return ViewHolder(textView)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.textView.text = itemText(item)
        holder.textView.isSelected = item.selected
        holder.textView.isEnabled = item.priceItem?.available ?: true
        holder.textView.setOnClickListener {
            if (item.selected || item.priceItem?.available == false) return@setOnClickListener
            items.forEach { it.selected = false }
            item.selected = true
            notifyDataSetChanged()
            viewModel.selectTicketItem(item)
        }
        holder.textView.setOnLongClickListener {
            val product = item.additionalProduct ?: return@setOnLongClickListener false
            viewModel.showAdditionalItemDetail(product, parkingLot)
            true
        }
    }

    /** The row's lines: the products' header on the first product, then the name and the price. */
    private fun itemText(item: SelectTicketItem): String {
        val lines = mutableListOf<String>()
        if (item.isFirst) lines += context.getString(R.string.parking_select_price_additional_header)
        item.additionalProduct?.let {
            lines += it.displayName
            lines += "%,d".format(it.price)
        }
        item.priceItem?.let {
            lines += it.displayName.orEmpty()
            lines += "%,d".format(it.extraPrice)
        }
        return lines.joinToString("\n")
    }
}
