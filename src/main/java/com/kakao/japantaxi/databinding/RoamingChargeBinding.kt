/*
 * Holds the call-fee dialog's views for the screen to fill and wires only the coupon row. Setting
 * a coupon view model makes a tap on that row call selectCoupon. The charge view model is only
 * held, so this binding neither sets the fee texts and guide nor handles the pay button.
 */
package com.kakao.japantaxi.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.kakao.japantaxi.presentation.charge.ChargeViewModel
import com.kakao.japantaxi.presentation.charge.CouponViewModel
import com.kakao.taxi.R

/**
 * The binding of japantaxi_dialog_roaming_charge (its mapper builds [RoamingChargeDialogBinding]):
 * the call fee (struck through when discounted), its guide, the coupon row (tapped, the coupons
 * open) and the button that pays it and books the ride.
 */
abstract class RoamingChargeBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    val roamingChargeBeforeDiscount: TextView = root.requireViewById(R.id.roaming_charge_before_discount)
    val roamingCharge: TextView = root.requireViewById(R.id.roaming_charge)
    val roamingChargeGuide: View = root.requireViewById(R.id.roaming_charge_guide)
    /**
     * The listener goes on the whole container, so a tap anywhere in the row, not just on the
     * change label, selects a coupon.
     */
    val couponContainer: View = root.requireViewById(R.id.coupon_container)
    val couponType: TextView = root.requireViewById(R.id.coupon_type)
    val couponTypeChange: TextView = root.requireViewById(R.id.coupon_type_change)
    val couponCount: TextView = root.requireViewById(R.id.coupon_count)
    val payRoamingCharge: Button = root.requireViewById(R.id.pay_roaming_charge)

    var chargeViewModel: ChargeViewModel? = null

    var couponViewModel: CouponViewModel? = null
        set(value) {
            field = value
            // A null view model keeps the listener of an earlier one.
            if (value == null) return
            couponContainer.setOnClickListener { value.selectCoupon() }
        }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): RoamingChargeBinding =
            DataBindingUtil.inflate(inflater, R.layout.japantaxi_dialog_roaming_charge, root, attachToRoot)
    }
}
