/*
 * Inflates the in-progress activity layout and resolves every child view in property initializers.
 * These run in declaration order as soon as the constructor receives the root, so a missing id
 * fails the whole binding at construction. Parts of the layout are grouped into small nested
 * holders, each finding its children relative to its own root. The payment picker is inflated into
 * its container as a separate binding. The class is a plain holder, not a ViewBinding, and exposes
 * root directly.
 */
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
 * Binds parking_in_progress_activity, the screen of a pick while the car is parked: the lot, car and
 * pick number, the exit notes, the running price with its discounts (each value with its loading
 * placeholder), the discount rows, the payment row, the multi-pick button and the toast.
 */
class ParkingInProgressActivityBinding private constructor(val root: View) {

    val toolbar: Toolbar = root.findViewById<Toolbar>(R.id.pip_toolbar)!!
    /**
     * MultiPickButton only wraps the found view and performs no lookups of its own.
     */
    val multiPickButton: MultiPickButton = MultiPickButton(root.findViewById<View>(R.id.pip_multi_pick_button)!!)
    val tvOnSiteNotice: TextView = root.findViewById<TextView>(R.id.pip_on_site_notice)!!
    val rlParkingLot: View = root.findViewById<View>(R.id.pip_parking_lot_row)!!
    val tvParkingLotName: TextView = root.findViewById<TextView>(R.id.pip_parking_lot_name)!!
    val ivParkingLotArrowRight: ImageView = root.findViewById<ImageView>(R.id.pip_parking_lot_arrow_right)!!
    val tvCarNumber: TextView = root.findViewById<TextView>(R.id.pip_car_number)!!
    val tvPickNumber: TextView = root.findViewById<TextView>(R.id.pip_pick_number)!!
    val llFindMyCar: View = root.findViewById<View>(R.id.pip_find_my_car_row)!!
    val tvFindMyCar: TextView = root.findViewById<TextView>(R.id.pip_find_my_car)!!
    val tvExpirationTime: TextView = root.findViewById<TextView>(R.id.pip_expiration_time)!!
    val llExitDesc: View = root.findViewById<View>(R.id.pip_exit_desc_row)!!
    val tvExitDesc: TextView = root.findViewById<TextView>(R.id.pip_exit_desc)!!
    val tvTime: TextView = root.findViewById<TextView>(R.id.pip_time)!!
    val ivRefresh: ImageView = root.findViewById<ImageView>(R.id.pip_refresh)!!
    val tvPriceItemTypeDisplay: TextView = root.findViewById<TextView>(R.id.pip_price_item_type_display)!!
    val tvPrice: TextView = root.findViewById<TextView>(R.id.pip_price)!!
    /**
     * Each amount from here down to the total has its own ...Loading ImageView beside its
     * TextView, held as separate properties, so showing one or the other is left to the code using
     * this binding.
     */
    val tvPriceLoading: ImageView = root.findViewById<ImageView>(R.id.pip_price_loading)!!
    val rlConditionalDiscount: View = root.findViewById<View>(R.id.pip_conditional_discount_row)!!
    val tvConditionalDiscountLabel: TextView = root.findViewById<TextView>(R.id.pip_conditional_discount_label)!!
    val tvConditionalDiscount: TextView = root.findViewById<TextView>(R.id.pip_conditional_discount)!!
    val tvConditionalDiscountLoading: ImageView = root.findViewById<ImageView>(R.id.pip_conditional_discount_loading)!!
    val rlExceedPrice: View = root.findViewById<View>(R.id.pip_exceed_price_row)!!
    val tvExceedPrice: TextView = root.findViewById<TextView>(R.id.pip_exceed_price)!!
    val tvExceedPriceLoading: ImageView = root.findViewById<ImageView>(R.id.pip_exceed_price_loading)!!
    val tvCouponName: TextView = root.findViewById<TextView>(R.id.pip_coupon_name)!!
    val tvCouponDiscount: TextView = root.findViewById<TextView>(R.id.pip_coupon_discount)!!
    val tvCouponDiscountLoading: ImageView = root.findViewById<ImageView>(R.id.pip_coupon_discount_loading)!!
    val rlParkingPoint: View = root.findViewById<View>(R.id.pip_parking_point_row)!!
    val tvPointDiscount: TextView = root.findViewById<TextView>(R.id.pip_point_discount)!!
    val tvPointDiscountLoading: ImageView = root.findViewById<ImageView>(R.id.pip_point_discount_loading)!!
    val tvTotalPrice: TextView = root.findViewById<TextView>(R.id.pip_total_price)!!
    val tvTotalPriceLoading: ImageView = root.findViewById<ImageView>(R.id.pip_total_price_loading)!!
    val tvPriceUpdatedAt: TextView = root.findViewById<TextView>(R.id.pip_price_updated_at)!!
    /**
     * DiscountVisit searches only beneath pip_discount_visit, so its four ids must sit inside that
     * view.
     */
    val clDiscountVisit: DiscountVisit = DiscountVisit(root.findViewById<View>(R.id.pip_discount_visit)!!)
    val vBarcodeScanDivider: View = root.findViewById<View>(R.id.pip_barcode_scan_divider)!!
    val clBarcodeScan: BarcodeScan = BarcodeScan(root.findViewById<View>(R.id.pip_barcode_scan)!!)
    val vDiscountDivider: View = root.findViewById<View>(R.id.pip_discount_divider)!!
    val clDiscountQualification: DiscountQualification =
        DiscountQualification(root.findViewById<View>(R.id.pip_discount_qualification)!!)
    val vDiscountShadow: View = root.findViewById<View>(R.id.pip_discount_shadow)!!
    /**
     * This initializer inflates the payment selection layout during construction. It hands the
     * pip_payment_select_layout container to ParkingPaymentSelectViewBinding.inflate, with an
     * inflater built from root's context rather than the one passed to inflate.
     */
    val parkingPaymentSelectView: ParkingPaymentSelectViewBinding = ParkingPaymentSelectViewBinding.inflate(
        LayoutInflater.from(root.context), root.findViewById<FrameLayout>(R.id.pip_payment_select_layout)!!
    )
    val tvNonSupportCoupon: TextView = root.findViewById<TextView>(R.id.pip_non_support_coupon)!!
    val tvToast: TextView = root.findViewById<TextView>(R.id.pip_toast)!!

    /** The button that opens home for another pick while this one runs. */
    class MultiPickButton(val root: View)

    /** The visit-discount row: its title, the discounts applied so far and the barcode note. */
    class DiscountVisit(val root: View) {
        /**
         * container is the same object as root, held under a second name. BarcodeScan and
         * DiscountQualification do the same.
         */
        val container: View = root
        val tvVisitDiscountTitle: TextView = root.findViewById<TextView>(R.id.pip_visit_discount_title)!!
        val tvVisitDiscountList: TextView = root.findViewById<TextView>(R.id.pip_visit_discount_list)!!
        val tvVisitDiscountDescription: TextView = root.findViewById<TextView>(R.id.pip_visit_discount_description)!!
        val ivVisitDiscountLine: View = root.findViewById<View>(R.id.pip_visit_discount_line)!!
    }

    /** The row that opens the barcode scan of a visit discount. */
    class BarcodeScan(val root: View) {
        val container: View = root
    }

    /** The qualification-discount row: tapping it (container) explains it; the switch applies it. */
    class DiscountQualification(val root: View) {
        val container: View = root
        /**
         * The lookup starts from the qualification row's root, so the switch must be inside
         * pip_discount_qualification.
         */
        val swDiscount: SwitchCompat = root.findViewById<SwitchCompat>(R.id.pip_qualification_switch)!!
    }

    companion object {
        /**
         * parent and attachToParent default to null and false, so inflate(inflater) alone builds a
         * detached hierarchy whose root gets no layout params from a container.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ParkingInProgressActivityBinding {
            val root = inflater.inflate(R.layout.parking_in_progress_activity, parent, false)
            // With a null parent the safe call skips addView, so attachToParent has no effect.
            if (attachToParent) parent?.addView(root)
            // Constructing the binding runs every property initializer, including the payment
            // inflation, before the caller receives it.
            return ParkingInProgressActivityBinding(root)
        }
    }
}
