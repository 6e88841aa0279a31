package com.kakao.parking.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.parking.api.model.ParkingLot
import com.kakao.parking.presenter.SelectPriceOnlyOnSitePresenter
import com.kakao.parking.ui.view.ticket.TicketItem
import com.kakao.taxi.R

/**
 * The tickets and additional products of an on-site lot, one row each. Only products can be
 * chosen (the lot's tickets are paid at the lot); tapping a product selects it and the presenter
 * tells the screen, a long tap opens the product's detail.
 */
class TicketItemAdapter(
    private val context: Context,
    private val presenter: SelectPriceOnlyOnSitePresenter,
) : RecyclerView.Adapter<TicketItemAdapter.ViewHolder>() {

    private val items = mutableListOf<TicketItem>()
    private var parkingLot: ParkingLot? = null
    private var selected: Int = RecyclerView.NO_POSITION

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /** Replaces the rows with [ticketItems] of [parkingLot]; the first product is selected. */
    fun setData(ticketItems: List<TicketItem>, parkingLot: ParkingLot) {
        items.clear()
        items.addAll(ticketItems)
        this.parkingLot = parkingLot
        selected = items.indexOfFirst { it.type == TicketItem.Type.ADDITIONAL_ITEM }
        notifyDataSetChanged()
    }

    /** The chosen row, or null where none is. */
    fun getSelectedTicketItem(): TicketItem? = items.getOrNull(selected)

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
        holder.textView.isSelected = position == selected
        holder.textView.setOnClickListener {
            if (item.type != TicketItem.Type.ADDITIONAL_ITEM) return@setOnClickListener
            val previous = selected
            selected = holder.bindingAdapterPosition
            notifyItemChanged(previous)
            notifyItemChanged(selected)
            presenter.onTicketItemSelected()
        }
        holder.textView.setOnLongClickListener {
            val product = item.additionalProduct ?: return@setOnLongClickListener false
            presenter.showAdditionalItemDetail(product, parkingLot)
            true
        }
    }

    /** The row's lines: the products' header on the first product, then the name and the price. */
    private fun itemText(item: TicketItem): String {
        val lines = mutableListOf<String>()
        if (item.showHeaderText) lines += context.getString(R.string.parking_select_price_additional_header)
        when (item.type) {
            TicketItem.Type.ADDITIONAL_ITEM -> item.additionalProduct?.let {
                lines += it.displayName
                lines += "%,d".format(it.price)
            }
            else -> item.priceItem?.let {
                lines += it.displayName.orEmpty()
                lines += "%,d".format(it.extraPrice)
            }
        }
        return lines.joinToString("\n")
    }
}
