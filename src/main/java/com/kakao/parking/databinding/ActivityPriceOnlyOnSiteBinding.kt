/*
 * Looks up the on-site-only price screen's views once, as property initializers that run in
 * declaration order when inflate calls the private constructor. The two discount rows and the car
 * row are wrapped in small nested holders that search for their own children under the row's view.
 * The payment area is a separate binding inflated into its FrameLayout. Any id absent from the
 * layout makes construction fail with a NullPointerException from !!.
 */
package com.kakao.parking.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.parking.ui.view.ParkingLotStateGraphView
import com.kakao.taxi.R

/**
 * Binds parking_select_price_only_on_site_activity, the price screen of a lot paid on site only:
 * the lot's name with its detail and route buttons, the on-site banner, the day tabs' list of
 * tickets and products, the discount rows, the occupancy graph, the AI departure time button, the
 * car and payment rows, the lot's notes, the reserve button and the toast.
 */
class ActivityPriceOnlyOnSiteBinding private constructor(val root: View) {

    val toolbar: Toolbar = root.findViewById<Toolbar>(R.id.spos_toolbar)!!
    val svScrollView: NestedScrollView = root.findViewById<NestedScrollView>(R.id.spos_scroll_view)!!
    val tvParkingLotName: TextView = root.findViewById<TextView>(R.id.spos_parking_lot_name)!!
    val btParkingLotDetail: View = root.findViewById<View>(R.id.spos_parking_lot_detail)!!
    val btParkingLotNaviGuide: View = root.findViewById<View>(R.id.spos_parking_lot_navi)!!
    val llOnsiteApplyBanner: LinearLayout = root.findViewById<LinearLayout>(R.id.spos_apply_banner)!!
    val tvOnsitePriceOnsiteDesc: TextView = root.findViewById<TextView>(R.id.spos_onsite_desc)!!
    val tvOnsitePriceCouponGuide: TextView = root.findViewById<TextView>(R.id.spos_coupon_guide)!!
    val rcvOnsitePrice: RecyclerView = root.findViewById<RecyclerView>(R.id.spos_price_list)!!
    val emptyView: TextView = root.findViewById<TextView>(R.id.spos_empty)!!
    /**
     * Wraps the visit-discount row view; its container is that same view.
     */
    val clDiscountVisit: DiscountVisit = DiscountVisit(root.findViewById<View>(R.id.spos_discount_visit)!!)
    val vDiscountDivider: View = root.findViewById<View>(R.id.spos_discount_divider)!!
    val clDiscountQualification: DiscountQualification =
        DiscountQualification(root.findViewById<View>(R.id.spos_discount_qualification)!!)
    val vDiscountShadow: View = root.findViewById<View>(R.id.spos_discount_shadow)!!
    val linePredictFullGraph: View = root.findViewById<View>(R.id.spos_predict_line)!!
    val rlPredictFullGraph: RelativeLayout = root.findViewById<RelativeLayout>(R.id.spos_predict_graph_layout)!!
    val tvFullTime: TextView = root.findViewById<TextView>(R.id.spos_full_time)!!
    val tvCurrentLabel: TextView = root.findViewById<TextView>(R.id.spos_current_label)!!
    val tvCurrent: TextView = root.findViewById<TextView>(R.id.spos_current)!!
    val line: View = root.findViewById<View>(R.id.spos_current_line)!!
    /**
     * Found by id as the custom ParkingLotStateGraphView, so the layout must declare that class at
     * spos_state_graph.
     */
    val cvParkingLotStateGraph: ParkingLotStateGraphView =
        root.findViewById<ParkingLotStateGraphView>(R.id.spos_state_graph)!!
    val flAiDepartureTime: FrameLayout = root.findViewById<FrameLayout>(R.id.spos_ai_departure_time)!!
    val tvAiDepartureTime: TextView = root.findViewById<TextView>(R.id.spos_ai_departure_time_text)!!
    val parkingVehicleSelectView: VehicleSelect = VehicleSelect(root.findViewById<View>(R.id.spos_vehicle_select)!!)
    /**
     * Built during construction with an inflater taken from root's context and spos_payment_layout
     * as parent; what happens to that parent is decided by
     * ParkingPaymentSelectViewBinding.inflate.
     */
    val parkingPaymentSelectView: ParkingPaymentSelectViewBinding = ParkingPaymentSelectViewBinding.inflate(
        LayoutInflater.from(root.context), root.findViewById<FrameLayout>(R.id.spos_payment_layout)!!
    )
    val tvNonSupportCoupon: TextView = root.findViewById<TextView>(R.id.spos_non_support_coupon)!!
    val llOnsitePriceDesc: LinearLayout = root.findViewById<LinearLayout>(R.id.spos_price_desc)!!
    val reserveButton: Button = root.findViewById<Button>(R.id.spos_reserve)!!
    val tvToast: TextView = root.findViewById<TextView>(R.id.spos_toast)!!

    /** The visit-discount row. */
    class DiscountVisit(val root: View) {
        /**
         * The row's own view, so a listener set on container covers the whole row.
         */
        val container: View = root
    }

    /** The qualification-discount row with the switch that applies it. */
    class DiscountQualification(val root: View) {
        val container: View = root
        /**
         * Searched under the row's view, not the screen root, so this id must sit inside
         * spos_discount_qualification.
         */
        val swDiscount: SwitchCompat = root.findViewById<SwitchCompat>(R.id.spos_qualification_switch)!!
    }

    /** The car row: the chosen car (groupVehicle) or the prompt to add one (groupVehicleAdd). */
    class VehicleSelect(val root: View) {
        val container: View = root
        /**
         * Searched under the car row, so spos_vehicle and the ids below must be inside
         * spos_vehicle_select.
         */
        val tvVehicle: TextView = root.findViewById<TextView>(R.id.spos_vehicle)!!
        /**
         * The same view as tvVehicle, so hiding groupVehicle also hides the car text; only
         * groupVehicleAdd is a separate view.
         */
        val groupVehicle: View = tvVehicle
        val groupVehicleAdd: View = root.findViewById<View>(R.id.spos_vehicle_add)!!
        val tvVehicleChange: TextView = root.findViewById<TextView>(R.id.spos_vehicle_change)!!
    }

    companion object {
        /**
         * Inflates with attachToRoot false but passes parent, so the top view gets layout params
         * from that parent; it is added to parent only when attachToParent is true and parent is
         * non-null, and the binding is returned in every case.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityPriceOnlyOnSiteBinding {
            val root = inflater.inflate(R.layout.parking_select_price_only_on_site_activity, parent, false)
            if (attachToParent) parent?.addView(root)
            return ActivityPriceOnlyOnSiteBinding(root)
        }
    }
}
