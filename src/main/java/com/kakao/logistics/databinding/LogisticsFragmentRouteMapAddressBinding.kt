/*
 * Resolves the route-map address panel's views at construction and wraps each of its two address
 * rows in an OrderAddressLayoutBinding. The rows share child ids, so each row binding searches
 * only inside its own row view, which keeps the departure row's views apart from the destination
 * row's. A missing id anywhere throws IllegalStateException from checkNotNull while the binding is
 * built.
 */
package com.kakao.logistics.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.taxi.R

/**
 * The older route-map address panel (layout r6logistics_route_map_address): the views the
 * address panel fragment looks up, with its two address rows.
 */
class LogisticsFragmentRouteMapAddressBinding(val root: View) {

    val routeMapLayout: View = checkNotNull(root.findViewById<View>(R.id.route_map_layout))
    val bottomLayout: View = checkNotNull(root.findViewById<View>(R.id.bottom_layout))
    val currentLocation: View = checkNotNull(root.findViewById<View>(R.id.current_location))
    val requestAddressGuideLayout: View = checkNotNull(root.findViewById<View>(R.id.request_address_guide_layout))
    val requestAddressGuideText1: TextView = checkNotNull(root.findViewById<TextView>(R.id.request_address_guide_text1))
    val requestAddresGuideText2: TextView = checkNotNull(root.findViewById<TextView>(R.id.request_addres_guide_text2))
    /**
     * bind takes the found row view as both its root and its input box, then finds step_icon,
     * title and sub_title under it. For example, departureAddressLayout.title and
     * destinationAddressLayout.title are two different TextViews.
     */
    val departureAddressLayout: OrderAddressLayoutBinding =
        OrderAddressLayoutBinding.bind(checkNotNull(root.findViewById<View>(R.id.departure_address_layout)))
    val destinationAddressLayout: OrderAddressLayoutBinding =
        OrderAddressLayoutBinding.bind(checkNotNull(root.findViewById<View>(R.id.destination_address_layout)))
    /**
     * Both lists are only found here; the binding sets no adapter on either of them.
     */
    val departureList: RecyclerView = checkNotNull(root.findViewById<RecyclerView>(R.id.departure_list))
    val destinationList: RecyclerView = checkNotNull(root.findViewById<RecyclerView>(R.id.destination_list))
    val addressRequestBtn: TextView = checkNotNull(root.findViewById<TextView>(R.id.address_request_btn))
    val addressNextBtn: Button = checkNotNull(root.findViewById<Button>(R.id.address_next_btn))

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LogisticsFragmentRouteMapAddressBinding =
            LogisticsFragmentRouteMapAddressBinding(
                inflater.inflate(R.layout.r6logistics_route_map_address, parent, attachToParent)
            )
    }
}
