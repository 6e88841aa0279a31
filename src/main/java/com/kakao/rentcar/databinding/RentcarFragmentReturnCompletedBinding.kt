/*
 * Inflates the return-completed layout and resolves its thirteen views in the constructor, failing
 * with IllegalArgumentException on the first missing id. The resource is
 * r5rentlog_fragment_return_completed, so its name does not match this class's rentcar_ prefix.
 * The binding only hands out references; no text, visibility or click handling is set here.
 */
package com.kakao.rentcar.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.kakao.taxi.R

/**
 * The views of the older return-completed screen (layout r5rentlog_fragment_return_completed).
 */
class RentcarFragmentReturnCompletedBinding private constructor(val root: View) {
    val buttonUp: ImageButton = root.requireViewById<ImageButton>(R.id.button_up)
    val textSubtitle: TextView = root.requireViewById<TextView>(R.id.text_subtitle)
    val textTitleGuide: TextView = root.requireViewById<TextView>(R.id.text_title_guide)
    /**
     * click_area_return_location is a bare View, so callers can attach a click listener to it
     * without the area having to be a button.
     */
    val clickAreaReturnLocation: View = root.requireViewById<View>(R.id.click_area_return_location)
    val textPickupTime: TextView = root.requireViewById<TextView>(R.id.text_pickup_time)
    val textDropoffTime: TextView = root.requireViewById<TextView>(R.id.text_dropoff_time)
    val textLocation: TextView = root.requireViewById<TextView>(R.id.text_location)
    /**
     * The fuel fee group and its text are separate fields, so hiding the group and filling the
     * text are two distinct steps for the caller.
     */
    val groupFuelFeeSettlementCompleted: View = root.requireViewById<View>(R.id.group_fuel_fee_settlement_completed)
    val textFuelFeeSettlementCompleted: TextView = root.requireViewById<TextView>(R.id.text_fuel_fee_settlement_completed)
    val textPaymentDetail: TextView = root.requireViewById<TextView>(R.id.text_payment_detail)
    val groupStarRate: View = root.requireViewById<View>(R.id.group_star_rate)
    val imageStarRate: ImageView = root.requireViewById<ImageView>(R.id.image_star_rate)
    val buttonOk: Button = root.requireViewById<Button>(R.id.button_ok)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RentcarFragmentReturnCompletedBinding {
            val root = inflater.inflate(R.layout.r5rentlog_fragment_return_completed, parent, false)
            if (attachToParent) parent?.addView(root)
            return RentcarFragmentReturnCompletedBinding(root)
        }
    }
}
