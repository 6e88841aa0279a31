/*
 * Resolves the location edit panel's layouts, current-location view, name and address texts and
 * submit button once, when the binding is constructed. A missing id throws IllegalStateException
 * from checkNotNull, and an id bound to a view of another type throws ClassCastException.
 */
package com.kakao.logistics.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.kakao.taxi.R

/**
 * The older route-map location edit panel (layout r5logi3_route_map_location_edit): the views the
 * location edit fragment looks up.
 */
class RouteMapLocationEditBinding(val root: View) {

    val mapLocationEditLayout: View = checkNotNull(root.findViewById<View>(R.id.map_location_edit_layout))
    val bottomLayout: View = checkNotNull(root.findViewById<View>(R.id.bottom_layout))
    val currentLocation: View = checkNotNull(root.findViewById<View>(R.id.current_location))
    val nameTv: TextView = checkNotNull(root.findViewById<TextView>(R.id.name_tv))
    val addressTv: TextView = checkNotNull(root.findViewById<TextView>(R.id.address_tv))
    val submitButton: Button = checkNotNull(root.findViewById<Button>(R.id.submit_button))

    companion object {
        // With attachToParent false, parent only supplies layout params, and root is the layout's
        // own top view.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RouteMapLocationEditBinding =
            RouteMapLocationEditBinding(
                inflater.inflate(R.layout.r5logi3_route_map_location_edit, parent, attachToParent)
            )
    }
}
