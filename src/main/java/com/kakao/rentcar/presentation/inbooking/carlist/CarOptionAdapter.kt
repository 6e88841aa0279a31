/*
 * Shows the car option chips as plain TextViews. Submitted lists are diffed by chip name, and each
 * row shows the option's display name and whether it is selected. A tap hands the bound chip back
 * to the owner.
 */
package com.kakao.rentcar.presentation.inbooking.carlist

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.kakao.rentcar.domain.entity.CarOption

/**
 * The car option chips of the older car list screen; a chosen chip is shown selected, and a tap
 * calls onItemClick with the chip.
 */
class CarOptionAdapter(
    private val onItemClick: (CarListSection) -> Unit
) : ListAdapter<CarListSection, CarOptionAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(parent.context).apply {
            // Eight density-independent pixels converted to pixels, on every side; at density 2.0
            // that is 16 px.
            val padding = (8 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // A name that matches no CarOption is shown as it is.
        holder.textView.text = CarOption.values().firstOrNull { it.name == item.name }?.displayName ?: item.name
        holder.textView.isSelected = item.isSelected
        holder.textView.setOnClickListener { onItemClick(item) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CarListSection>() {
            // Rows match by name, so toggling isSelected rebinds the same row instead of moving
            // it.
            override fun areItemsTheSame(oldItem: CarListSection, newItem: CarListSection) = oldItem.name == newItem.name
            override fun areContentsTheSame(oldItem: CarListSection, newItem: CarListSection) = oldItem == newItem
        }
    }
}
