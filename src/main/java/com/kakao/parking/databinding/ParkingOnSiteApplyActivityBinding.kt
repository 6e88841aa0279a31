/*
 * Inflates the on-site apply layout and resolves every view it needs when the binding is
 * constructed. Property initializers run in declaration order inside the constructor, so a missing
 * id throws there and no binding is returned. The two discount rows are wrapped in small holder
 * classes that look up their children inside their own row. The payment picker is created as a
 * nested binding with the payment FrameLayout as its parent. This class does not implement
 * ViewBinding; callers use root directly.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.kakao.taxi.R

/**
 * Binds parking_on_site_apply_activity, the on-site pick apply screen: the in/out log's lot, car,
 * times and price, the discount rows, the payment row, the guide, the apply button and the toast.
 */
class ParkingOnSiteApplyActivityBinding private constructor(val root: View) {

    /**
     * Each initializer calls findViewById on root and !! throws NullPointerException at
     * construction when the id is missing. Fields declared after a failing one are never assigned.
     */
    val toolbar: Toolbar = root.findViewById<Toolbar>(R.id.toolbar)!!
    val tvTitle: TextView = root.findViewById<TextView>(R.id.tv_on_site_title)!!
    val tvExpireAfter: TextView = root.findViewById<TextView>(R.id.tv_on_site_expire_after)!!
    val tvParkingLotName: TextView = root.findViewById<TextView>(R.id.tv_on_site_parking_lot_name)!!
    val tvCarNumber: TextView = root.findViewById<TextView>(R.id.tv_on_site_car_number)!!
    val llFindMyCar: LinearLayout = root.findViewById<LinearLayout>(R.id.ll_on_site_find_my_car)!!
    val tvFindMyCar: TextView = root.findViewById<TextView>(R.id.tv_on_site_find_my_car)!!
    val tvEnteredTime: TextView = root.findViewById<TextView>(R.id.tv_on_site_entered_time)!!
    val tvUsageTime: TextView = root.findViewById<TextView>(R.id.tv_on_site_usage_time)!!
    val tvCurrentPrice: TextView = root.findViewById<TextView>(R.id.tv_on_site_current_price)!!
    val vDiscountDivider: View = root.findViewById<View>(R.id.v_on_site_discount_divider)!!
    val vDiscountShadow: View = root.findViewById<View>(R.id.v_on_site_discount_shadow)!!
    /**
     * The row's own view is found first and handed to DiscountVisit, which resolves its title and
     * list only inside that row.
     */
    val clDiscountVisit: DiscountVisit = DiscountVisit(root.findViewById<View>(R.id.cl_on_site_discount_visit)!!)
    val clDiscountQualification: DiscountQualification =
        DiscountQualification(root.findViewById<View>(R.id.cl_on_site_discount_qualification)!!)
    /**
     * Creates the payment picker with a LayoutInflater built from root's context, with
     * on_site_payment_layout as the container passed to its inflate.
     */
    val paymentLayout: ParkingPaymentSelectViewBinding = ParkingPaymentSelectViewBinding.inflate(
        LayoutInflater.from(root.context), root.findViewById<FrameLayout>(R.id.on_site_payment_layout)!!
    )
    val llGuide: LinearLayout = root.findViewById<LinearLayout>(R.id.ll_on_site_guide)!!
    val llOnsiteApplyBanner: LinearLayout = root.findViewById<LinearLayout>(R.id.ll_on_site_apply_banner)!!
    val tvOnSitePickDesc: TextView = root.findViewById<TextView>(R.id.tv_on_site_pick_desc)!!
    val btApply: Button = root.findViewById<Button>(R.id.bt_on_site_apply)!!
    val viewDimedBg: View = root.findViewById<View>(R.id.view_on_site_dimed_bg)!!
    val tvToast: TextView = root.findViewById<TextView>(R.id.tv_on_site_toast)!!

    /** The visit-discount row: tapping it (container) lists the visit discounts below its title. */
    class DiscountVisit(val root: View) {
        /**
         * The same object as root, exposed under a second name for click handling.
         */
        val container: View = root
        val tvVisitDiscountTitle: TextView = root.findViewById<TextView>(R.id.tv_on_site_visit_discount_title)!!
        val tvVisitDiscountList: TextView = root.findViewById<TextView>(R.id.tv_on_site_visit_discount_list)!!
    }

    /** The qualification-discount row: tapping it (container) explains it; the switch applies it. */
    class DiscountQualification(val root: View) {
        /**
         * Also the row view itself. The switch below is searched only inside this row.
         */
        val container: View = root
        val swDiscount: SwitchCompat = root.findViewById<SwitchCompat>(R.id.sw_on_site_discount)!!
    }

    companion object {
        /**
         * The parent defaults to null and attachToParent to false, so inflate(inflater) returns a
         * detached root.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ParkingOnSiteApplyActivityBinding {
            // The parent supplies LayoutParams only; attaching is done next, and a null parent is
            // skipped by ?.
            val root = inflater.inflate(R.layout.parking_on_site_apply_activity, parent, false)
            if (attachToParent) parent?.addView(root)
            // All view lookups happen inside this constructor call, through the property
            // initializers.
            return ParkingOnSiteApplyActivityBinding(root)
        }
    }
}
