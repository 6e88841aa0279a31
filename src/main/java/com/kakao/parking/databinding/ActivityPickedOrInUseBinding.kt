package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.kakao.taxi.R

/**
 * Binds parking_picked_or_in_use_activity, the screen of a pick made ahead: the ticket's title,
 * car, name and sale period, the notes, the lot (with its route button), the price and coupon,
 * the discount rows, the payment row, the multi-pick button and the toast.
 */
class ActivityPickedOrInUseBinding private constructor(val root: View) {

    val toolbar: Toolbar = root.findViewById<Toolbar>(R.id.poiu_toolbar)!!
    val multiPickButton: MultiPickButton = MultiPickButton(root.findViewById<View>(R.id.poiu_multi_pick_button)!!)
    val title: TextView = root.findViewById<TextView>(R.id.poiu_title)!!
    val carNumber: TextView = root.findViewById<TextView>(R.id.poiu_car_number)!!
    val reservationName: TextView = root.findViewById<TextView>(R.id.poiu_reservation_name)!!
    val period: TextView = root.findViewById<TextView>(R.id.poiu_period)!!
    val descriptions: TextView = root.findViewById<TextView>(R.id.poiu_descriptions)!!
    val rlParkingLot: View = root.findViewById<View>(R.id.poiu_parking_lot_row)!!
    val tvParkingLotName: TextView = root.findViewById<TextView>(R.id.poiu_parking_lot_name)!!
    val parkingLotArrow: ImageView = root.findViewById<ImageView>(R.id.poiu_parking_lot_arrow)!!
    val tvAddress: TextView = root.findViewById<TextView>(R.id.poiu_address)!!
    val description: TextView = root.findViewById<TextView>(R.id.poiu_description)!!
    val btNavi: View = root.findViewById<View>(R.id.poiu_navi)!!
    val price: TextView = root.findViewById<TextView>(R.id.poiu_price)!!
    val couponLabel: TextView = root.findViewById<TextView>(R.id.poiu_coupon_label)!!
    val coupon: TextView = root.findViewById<TextView>(R.id.poiu_coupon)!!
    val clDiscountVisit: DiscountVisit = DiscountVisit(root.findViewById<View>(R.id.poiu_discount_visit)!!)
    val vDiscountDivider: View = root.findViewById<View>(R.id.poiu_discount_divider)!!
    val clDiscountQualification: DiscountQualification =
        DiscountQualification(root.findViewById<View>(R.id.poiu_discount_qualification)!!)
    val vDiscountShadow: View = root.findViewById<View>(R.id.poiu_discount_shadow)!!
    val paymentLayout: ParkingPaymentSelectViewBinding = ParkingPaymentSelectViewBinding.inflate(
        LayoutInflater.from(root.context), root.findViewById<FrameLayout>(R.id.poiu_payment_layout)!!
    )
    val tvNonSupportCoupon: TextView = root.findViewById<TextView>(R.id.poiu_non_support_coupon)!!
    val tvToast: TextView = root.findViewById<TextView>(R.id.poiu_toast)!!

    /** The button that opens home for another pick while this one waits. */
    class MultiPickButton(val root: View)

    /** The visit-discount row: tapping it (container) explains the visit discount. */
    class DiscountVisit(val root: View) {
        val container: View = root
    }

    /** The qualification-discount row: tapping it (container) explains it; the switch applies it. */
    class DiscountQualification(val root: View) {
        val container: View = root
        val swDiscount: SwitchCompat = root.findViewById<SwitchCompat>(R.id.poiu_qualification_switch)!!
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityPickedOrInUseBinding {
            val root = inflater.inflate(R.layout.parking_picked_or_in_use_activity, parent, false)
            if (attachToParent) parent?.addView(root)
            return ActivityPickedOrInUseBinding(root)
        }
    }
}
