/*
 * Shows a list of strings in which only the row at currentIndex, fixed at construction, is drawn
 * as selected. Taps go straight to the caller's itemClickListener with the row position; the
 * adapter never changes currentIndex itself.
 */
package com.brisavik.navi.vertical.common.dialog

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SingleSelectListAdapter(
    private val currentIndex: Int,
    private val itemClickListener: (Int) -> Unit
) : RecyclerView.Adapter<BindingViewHolder<*>>() {
    private val names = ArrayList<String>()

    override fun getItemCount(): Int = names.size

    fun setData(newData: List<String>) {
        names.clear()
        names.addAll(newData)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        // An index outside 0 until size, such as -1, marks no row as selected.
        holder.bind(names[position], currentIndex == position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> =
        TextItemViewHolder.from(parent, itemClickListener)
}
