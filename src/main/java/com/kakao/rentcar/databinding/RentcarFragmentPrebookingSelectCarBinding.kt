/*
 * Inflates the car selection layout and resolves twelve views in the constructor: header controls,
 * the filter and car lists, a loading layout, and two empty-state layouts that each have their own
 * button. All lookups are eager, so a missing id or a view of the wrong class throws during
 * inflation rather than later.
 */
package com.kakao.rentcar.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R

/**
 * The views of the older car selection screen (layout rentcar_fragment_prebooking_select_car).
 */
class RentcarFragmentPrebookingSelectCarBinding private constructor(val root: View) {
    val buttonUp: ImageButton = root.requireViewById<ImageButton>(R.id.button_up)
    val textSelectedDateTime: TextView = root.requireViewById<TextView>(R.id.text_selected_date_time)
    val buttonFilter: ImageButton = root.requireViewById<ImageButton>(R.id.button_filter)
    /**
     * tooltip_anchor_line is exposed only as a View, and nothing here positions a tooltip against
     * it.
     */
    val tooltipAnchorLine: View = root.requireViewById<View>(R.id.tooltip_anchor_line)
    val listFilterItem: RecyclerView = root.requireViewById<RecyclerView>(R.id.list_filter_item)
    val dividerRecyclerView: View = root.requireViewById<View>(R.id.divider_recycler_view)
    val listCar: RecyclerView = root.requireViewById<RecyclerView>(R.id.list_car)
    /**
     * layout_loading, layout_no_cars_in_time and layout_no_filtered_cars are independent Views.
     * Nothing here makes them exclusive, so the caller sets the visibility of each.
     */
    val layoutLoading: View = root.requireViewById<View>(R.id.layout_loading)
    val layoutNoCarsInTime: View = root.requireViewById<View>(R.id.layout_no_cars_in_time)
    val buttonTimeChange: Button = root.requireViewById<Button>(R.id.button_time_change)
    val layoutNoFilteredCars: View = root.requireViewById<View>(R.id.layout_no_filtered_cars)
    val buttonRemoveFilter: Button = root.requireViewById<Button>(R.id.button_remove_filter)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RentcarFragmentPrebookingSelectCarBinding {
            val root = inflater.inflate(R.layout.rentcar_fragment_prebooking_select_car, parent, false)
            if (attachToParent) parent?.addView(root)
            return RentcarFragmentPrebookingSelectCarBinding(root)
        }
    }
}
