/*
 * Binds a mixed list of OrderItemVo and ListLoadingItemVo rows into the platform's two-line list
 * item. Rows are told apart by type at bind time, not by view type. DiffUtil matches rows by order
 * type and minimum fleet, or by placeholder index, and compares contents with data-class equality.
 */
package com.kakao.logistics.feature.order.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.logistics.domain.model.order.toOrderTypeResId

/**
 * Rows of the order item dialog: one line per item (its order type and price), with a loading
 * row in place of an item while the list is reloaded. Tapping an item row calls onItemClick.
 */
class OrderItemListAdapter(
    private val onItemClick: (OrderItemVo) -> Unit
) : ListAdapter<Any, OrderItemListAdapter.ItemViewHolder>(DIFF) {

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * checkNotNull makes a layout without text1 or text2 fail as soon as the holder is
         * created.
         */
        val title: TextView = checkNotNull(view.findViewById<TextView>(android.R.id.text1))
        val price: TextView = checkNotNull(view.findViewById<TextView>(android.R.id.text2))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        when (val row = getItem(position)) {
            is OrderItemVo -> {
                val item = row.item
                holder.title.setText(item.orderType.toOrderTypeResId(false, item.isSafe, item.minFleet))
                holder.price.text = item.priceV3.price.toString()
                holder.itemView.isEnabled = true
                // Dimmed items stay enabled and clickable; they are only faded to 40% opacity.
                holder.itemView.alpha = if (item.dimmed) 0.4f else 1f
                holder.itemView.setOnClickListener { onItemClick(row) }
            }
            is ListLoadingItemVo -> {
                // Placeholders reuse the item's title but clear the price and the click listener
                // and disable the row. A recycled holder may still carry an item row's listener
                // and alpha.
                holder.title.setText(row.item.orderType.toOrderTypeResId(false, row.item.isSafe, row.item.minFleet))
                holder.price.text = ""
                holder.itemView.isEnabled = false
                holder.itemView.alpha = 1f
                holder.itemView.setOnClickListener(null)
            }
            else -> Unit
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
                // Item identity is order type plus minimum fleet, so two items equal in those
                // count as one row even if other fields differ. An item and a placeholder are
                // never the same row.
                oldItem is OrderItemVo && newItem is OrderItemVo -> oldItem.item.orderType == newItem.item.orderType && oldItem.item.minFleet == newItem.item.minFleet
                oldItem is ListLoadingItemVo && newItem is ListLoadingItemVo -> oldItem.index == newItem.index
                else -> false
            }

            @android.annotation.SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }
    }
}
