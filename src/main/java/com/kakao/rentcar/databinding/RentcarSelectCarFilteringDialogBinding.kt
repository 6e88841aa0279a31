/*
 * Looks up the views of the car filtering dialog layout once, when the binding is built, and holds
 * them as typed fields: the driver age title and its two age texts, the premium toggle, and a
 * nested holder for the category toggles under the category filter layout. Because the constructor
 * is private, inflate is the only way to get a binding, and it returns one only after every view
 * has been found.
 */
package com.kakao.rentcar.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.kakao.rentcar.presentation.inbooking.selectcar.filtering.FilteringToggleButton
import com.kakao.taxi.R

/**
 * The views of the older car filtering dialog (layout rentcar_prebooking_car_filtering_dialog).
 */
class RentcarSelectCarFilteringDialogBinding private constructor(val root: View) {
    /**
     * Every field is resolved in the constructor with requireViewById, so a layout that lacks any
     * of these ids fails with an exception when the binding is built, not when the field is first
     * used.
     */
    val titleDriverAge: TextView = root.requireViewById<TextView>(R.id.title_driver_age)
    val textOver26: TextView = root.requireViewById<TextView>(R.id.text_over_26)
    val textUnder26: TextView = root.requireViewById<TextView>(R.id.text_under_26)
    /**
     * The category toggles are searched for only below the included layout's own root, not across
     * the whole dialog.
     */
    val layoutCarCategoryFilter: CarCategoryFilter = CarCategoryFilter(root.requireViewById<View>(R.id.layout_car_category_filter))
    val textPremium: FilteringToggleButton = root.requireViewById<FilteringToggleButton>(R.id.text_premium)

    /** The car category buttons (layout rentcar_prebooking_car_category_filter). */
    class CarCategoryFilter(val root: View) {
        val sedanSmall: FilteringToggleButton = root.requireViewById<FilteringToggleButton>(R.id.sedan_small)
        val sedanMedium: FilteringToggleButton = root.requireViewById<FilteringToggleButton>(R.id.sedan_medium)
        val sedanLarge: FilteringToggleButton = root.requireViewById<FilteringToggleButton>(R.id.sedan_large)
        val suvSmall: FilteringToggleButton = root.requireViewById<FilteringToggleButton>(R.id.suv_small)
        val suvMedium: FilteringToggleButton = root.requireViewById<FilteringToggleButton>(R.id.suv_medium)
        val suvLarge: FilteringToggleButton = root.requireViewById<FilteringToggleButton>(R.id.suv_large)
        val van: FilteringToggleButton = root.requireViewById<FilteringToggleButton>(R.id.van)
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RentcarSelectCarFilteringDialogBinding {
            // Inflated with attachToRoot false so the parent only supplies layout params.
            // Attaching is done by hand on the next line.
            val root = inflater.inflate(R.layout.rentcar_prebooking_car_filtering_dialog, parent, false)
            // With a null parent the view stays detached even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return RentcarSelectCarFilteringDialogBinding(root)
        }
    }
}
