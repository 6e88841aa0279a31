/*
 * Inflates the price screen of a lot reserved ahead and finds its views as properties initialized
 * in declaration order when the binding is built, so a missing id or wrong type fails at
 * inflation. The discount rows and the car row are wrapped in small holder classes, while the
 * payment row gets its own layout inflated into its frame during construction. Nothing is filled,
 * shown or wired here; all content and clicks belong to the holder.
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
 * Binds parking_select_price_activity, the price screen of a lot reserved ahead: the toolbar with
 * its fading title, the lot's name with its detail button, the day tabs' hints and list of
 * tickets, the discount rows, the occupancy graph, the AI departure time button, the car and
 * payment rows, the lot's notes, the reserve button and the toast.
 */
class ParkingSelectPriceBinding private constructor(val root: View) {

    val toolbar: Toolbar = root.findViewById<Toolbar>(R.id.sp_toolbar)!!
    val toolbarTitle: TextView = root.findViewById<TextView>(R.id.sp_toolbar_title)!!
    val vToolbarLine: View = root.findViewById<View>(R.id.sp_toolbar_line)!!
    val svScrollView: NestedScrollView = root.findViewById<NestedScrollView>(R.id.sp_scroll_view)!!
    val tvParkingLotName: TextView = root.findViewById<TextView>(R.id.sp_parking_lot_name)!!
    val btParkingLotDetail: View = root.findViewById<View>(R.id.sp_parking_lot_detail)!!
    val tvParkingLotNoAvaliable: TextView = root.findViewById<TextView>(R.id.sp_parking_lot_not_available)!!
    val textParkingReservationAvailableToday: TextView = root.findViewById<TextView>(R.id.sp_available_today)!!
    val textParkingReservationAvailableTomorrow: TextView = root.findViewById<TextView>(R.id.sp_available_tomorrow)!!
    val tvSelectPriceCouponGuide: TextView = root.findViewById<TextView>(R.id.sp_coupon_guide)!!
    val rcvSelectPrice: RecyclerView = root.findViewById<RecyclerView>(R.id.sp_price_list)!!
    val emptyView: TextView = root.findViewById<TextView>(R.id.sp_empty)!!
    val clDiscountVisit: DiscountVisit = DiscountVisit(root.findViewById<View>(R.id.sp_discount_visit)!!)
    val vDiscountDivider: View = root.findViewById<View>(R.id.sp_discount_divider)!!
    val clDiscountQualification: DiscountQualification =
        DiscountQualification(root.findViewById<View>(R.id.sp_discount_qualification)!!)
    val vDiscountShadow: View = root.findViewById<View>(R.id.sp_discount_shadow)!!
    val linePredictFullGraph: View = root.findViewById<View>(R.id.sp_predict_line)!!
    val rlPredictFullGraph: RelativeLayout = root.findViewById<RelativeLayout>(R.id.sp_predict_graph_layout)!!
    val tvFullTime: TextView = root.findViewById<TextView>(R.id.sp_full_time)!!
    val tvCurrentLabel: TextView = root.findViewById<TextView>(R.id.sp_current_label)!!
    val tvCurrent: TextView = root.findViewById<TextView>(R.id.sp_current)!!
    val line: View = root.findViewById<View>(R.id.sp_current_line)!!
    /**
     * The lookup casts to ParkingLotStateGraphView, so the layout must declare that class at this
     * id or construction throws ClassCastException.
     */
    val cvParkingLotStateGraph: ParkingLotStateGraphView =
        root.findViewById<ParkingLotStateGraphView>(R.id.sp_state_graph)!!
    val flAiDepartureTime: FrameLayout = root.findViewById<FrameLayout>(R.id.sp_ai_departure_time)!!
    val tvAiDepartureTime: TextView = root.findViewById<TextView>(R.id.sp_ai_departure_time_text)!!
    val parkingVehicleSelectView: VehicleSelect = VehicleSelect(root.findViewById<View>(R.id.sp_vehicle_select)!!)
    /**
     * Building this binding inflates parking_payment_select_view into sp_payment_layout and
     * attaches it there. That frame therefore holds the payment row's views from construction on,
     * and ParkingPaymentSelectViewBinding looks its ids up inside that frame.
     */
    val parkingPaymentSelectView: ParkingPaymentSelectViewBinding = ParkingPaymentSelectViewBinding.inflate(
        LayoutInflater.from(root.context), root.findViewById<FrameLayout>(R.id.sp_payment_layout)!!
    )
    val tvNonSupportCoupon: TextView = root.findViewById<TextView>(R.id.sp_non_support_coupon)!!
    val llSelectPriceDesc: LinearLayout = root.findViewById<LinearLayout>(R.id.sp_price_desc)!!
    val btReserve: Button = root.findViewById<Button>(R.id.sp_reserve)!!
    val tvToast: TextView = root.findViewById<TextView>(R.id.sp_toast)!!

    /** The visit-discount row. */
    class DiscountVisit(val root: View) {
        /**
         * container is the same view as root; it adds no lookup.
         */
        val container: View = root
    }

    /** The qualification-discount row with the switch that applies it. */
    class DiscountQualification(val root: View) {
        val container: View = root
        /**
         * The switch is looked up only inside the qualification row's subtree.
         */
        val swDiscount: SwitchCompat = root.findViewById<SwitchCompat>(R.id.sp_qualification_switch)!!
    }

    /** The car row: the chosen car (groupVehicle) or the prompt to add one (groupVehicleAdd). */
    class VehicleSelect(val root: View) {
        val container: View = root
        val tvVehicle: TextView = root.findViewById<TextView>(R.id.sp_vehicle)!!
        /**
         * groupVehicle is tvVehicle itself, so hiding groupVehicle hides the car text too, and the
         * two cannot be toggled apart.
         */
        val groupVehicle: View = tvVehicle
        val groupVehicleAdd: View = root.findViewById<View>(R.id.sp_vehicle_add)!!
        val tvVehicleChange: TextView = root.findViewById<TextView>(R.id.sp_vehicle_change)!!
    }

    companion object {
        /**
         * Parent defaults to null and attachToParent to false, so inflate(inflater) returns a
         * detached root without its layout_ attributes applied; passing a parent with true adds
         * the root to it after inflation.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ParkingSelectPriceBinding {
            val root = inflater.inflate(R.layout.parking_select_price_activity, parent, false)
            if (attachToParent) parent?.addView(root)
            // Only inflate builds the binding, each time on a freshly inflated root, so the
            // payment row is inflated exactly once per root.
            return ParkingSelectPriceBinding(root)
        }
    }
}
