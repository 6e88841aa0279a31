/*
 * Lists three device types as checkable rows and tracks the picked ones in a set owned by the
 * adapter. Each tap flips a row's membership in that set and reports the type to the callback.
 */
package com.brisavik.newbike.presentation.home

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import app.bike.res.BikeStringIds
import com.brisavik.newbike.domain.model.Device

/**
 * The device types of the home's filter dialog, one checkable row each. A tap flips the row and
 * hands its type to [onToggle].
 */
internal class DeviceTypeFilterAdapter(
    private val onToggle: (Device.Type) -> Unit,
) : RecyclerView.Adapter<DeviceTypeFilterAdapter.Holder>() {

    /**
     * The row order is fixed: electric bike, basic bike, electric kickboard.
     */
    private val types = listOf(Device.Type.EB, Device.Type.BB, Device.Type.EK)

    /**
     * Starts empty and lives only as long as this adapter.
     */
    private val selected = mutableSetOf<Device.Type>()

    class Holder(val row: CheckedTextView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false) as CheckedTextView
        )

    override fun getItemCount(): Int = types.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val type = types[position]
        holder.row.setText(labelOf(type))
        holder.row.isChecked = type in selected
        holder.row.setOnClickListener {
            // add returns false when the type is already in the set, so the same tap removes it.
            // Tapping EB twice adds it and then removes it.
            if (!selected.add(type)) selected.remove(type)
            holder.row.isChecked = type in selected
            onToggle(type)
        }
    }

    /**
     * Any type other than BB or EK, here EB, gets the electric bike label.
     */
    private fun labelOf(type: Device.Type): Int = when (type) {
        Device.Type.BB -> BikeStringIds.bike_basic_bike
        Device.Type.EK -> BikeStringIds.bike_electric_kickboard
        else -> BikeStringIds.bike_electric_bike
    }
}
