/*
 * Holds named items with a selected flag and draws each one through CheckboxItemViewHolder.
 * Selection state lives in the items, not in the holders. A tap flips the tapped item's flag in
 * place and redraws only that row. setData replaces all items and setUnselectAllItems clears every
 * flag; both redraw every row.
 */
package com.brisavik.navi.vertical.common.dialog

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SelectableListAdapter : RecyclerView.Adapter<BindingViewHolder<*>>() {
    private val items = ArrayList<SelectableItem>()

    override fun getItemCount(): Int = items.size

    /**
     * Rebuilt on every read; for flags false, true, true the result is [1, 2], and an empty
     * adapter yields an empty list.
     */
    val selectedItemsPosition: List<Int>
        get() {
            return arrayListOf<Int>().apply {
                items.forEachIndexed { index, selectableItem ->
                    if (selectableItem.selected) {
                        add(index)
                    }
                }
            }
        }

    fun setData(newData: List<SelectableItem>) {
        items.clear()
        // The SelectableItem objects are stored, not copied, so toggles also change the caller's
        // objects.
        items.addAll(newData)
        notifyDataSetChanged()
    }

    fun setUnselectAllItems() {
        items.forEach {
            it.selected = false
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        holder.bind(items[position].name, items[position].selected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> =
        CheckboxItemViewHolder.from(parent, itemClickListener)

    // Toggles the clicked item's selection
    private val itemClickListener: (Int) -> Unit = { position ->
        items[position].selected = !items[position].selected
        notifyItemChanged(position)
    }

    /**
     * selected is a var because the tap handler and setUnselectAllItems change it in place.
     */
    class SelectableItem(val name: String, var selected: Boolean)
}
