package com.kakao.logistics.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.kakao.taxi.R

/**
 * One address row of the older route-map address panel (layout r6logistics_order_address_layout):
 * the views the panel looks up. The root is the row itself, which is also the input box.
 */
class OrderAddressLayoutBinding(val root: View) {

    val inputBoxLayout: View = root
    val stepIcon: ImageView = checkNotNull(root.findViewById<ImageView>(R.id.step_icon))
    val title: TextView = checkNotNull(root.findViewById<TextView>(R.id.title))
    val subTitle: TextView = checkNotNull(root.findViewById<TextView>(R.id.sub_title))

    companion object {
        fun bind(view: View): OrderAddressLayoutBinding = OrderAddressLayoutBinding(view)
    }
}
