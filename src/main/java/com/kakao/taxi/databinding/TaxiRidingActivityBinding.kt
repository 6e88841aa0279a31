/*
 * Binds the taxi_riding_activity layout by resolving every view into a read-only property while
 * the private constructor runs, using findViewById on the ConstraintLayout root. The companion's
 * inflate overloads inflate the layout detached, optionally add it to the parent, and call bind,
 * which only casts the root and constructs the binding. Unlike the bindings that check each ID
 * inside a bind method, a view not found here surfaces as a NullPointerException from !! during
 * construction, and the exception carries no resource name. One view is wrapped in the nested
 * Included class instead of being exposed by its own type.
 */
package com.kakao.taxi.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.kakao.t.library.promotion.widget.PromotionBannerContainer
import com.kakao.taxi.R
import com.kakao.vectormap.MapView

/**
 * Binding of taxi_riding_activity, the older taxi riding screen (RidingActivity): the views it looks up, by id.
 */
class TaxiRidingActivityBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {

    /**
     * Returns the same ConstraintLayout that bind cast and passed in.
     */
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * Property initializers run top to bottom when the constructor runs, so the lookups happen in
     * this order and each view is looked up once. A view replaced in the tree later is not seen
     * here.
     */
    val toolbar: Toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)!!
    /**
     * findViewById searches the whole tree under rootView, including rootView itself, and returns
     * the first match. An ID used twice in the layout therefore resolves to the first view found.
     */
    val rlNotice: RelativeLayout = rootView.findViewById<RelativeLayout>(R.id.rl_notice)!!
    val tvNotice: TextView = rootView.findViewById<TextView>(R.id.tv_notice)!!
    val ivNoticeClose: ImageView = rootView.findViewById<ImageView>(R.id.iv_notice_close)!!
    val carNumberTextview: TextView = rootView.findViewById<TextView>(R.id.car_number_textview)!!
    val remainingTextview: TextView = rootView.findViewById<TextView>(R.id.remaining_textview)!!
    val reservationPrepayNotiTextview: TextView = rootView.findViewById<TextView>(R.id.reservation_prepay_noti_textview)!!
    val help: ImageView = rootView.findViewById<ImageView>(R.id.help)!!
    val reservationHelp: ImageView = rootView.findViewById<ImageView>(R.id.reservation_help)!!
    val taxiLocationImageview: ImageView = rootView.findViewById<ImageView>(R.id.taxi_location_imageview)!!
    val reasurringMessage: TextView = rootView.findViewById<TextView>(R.id.reasurring_message)!!
    val reasurringMessageTooltipLayout: LinearLayout = rootView.findViewById<LinearLayout>(R.id.reasurring_message_tooltip_layout)!!
    val ridingCallBtn: ImageView = rootView.findViewById<ImageView>(R.id.riding_call_btn)!!
    val addMultiCall: LinearLayout = rootView.findViewById<LinearLayout>(R.id.add_multi_call)!!
    val addMultiCallButton: TextView = rootView.findViewById<TextView>(R.id.add_multi_call_button)!!
    val prepayArea: LinearLayout = rootView.findViewById<LinearLayout>(R.id.prepay_area)!!
    val prepayArrowArea: FrameLayout = rootView.findViewById<FrameLayout>(R.id.prepay_arrow_area)!!
    val prepayArrow: ImageView = rootView.findViewById<ImageView>(R.id.prepay_arrow)!!
    val prepayInfoArea: FrameLayout = rootView.findViewById<FrameLayout>(R.id.prepay_info_area)!!
    val prepayInfoAreaChild: LinearLayout = rootView.findViewById<LinearLayout>(R.id.prepay_info_area_child)!!
    val prepayInfoLine: View = rootView.findViewById<View>(R.id.prepay_info_line)!!
    val prepayDetailInfoArea: FrameLayout = rootView.findViewById<FrameLayout>(R.id.prepay_detail_info_area)!!
    val prepayDetailInfoAreaChild: LinearLayout = rootView.findViewById<LinearLayout>(R.id.prepay_detail_info_area_child)!!
    val prepayCardArea: LinearLayout = rootView.findViewById<LinearLayout>(R.id.prepay_card_area)!!
    val prepayCouponArea: LinearLayout = rootView.findViewById<LinearLayout>(R.id.prepay_coupon_area)!!
    val couponDescriptionTextview: TextView = rootView.findViewById<TextView>(R.id.coupon_description_textview)!!
    val couponChangeTextview: TextView = rootView.findViewById<TextView>(R.id.coupon_change_textview)!!
    val couponNumberTextview: TextView = rootView.findViewById<TextView>(R.id.coupon_number_textview)!!
    val tpointArea: LinearLayout = rootView.findViewById<LinearLayout>(R.id.tpoint_area)!!
    val suggestPayArea: LinearLayout = rootView.findViewById<LinearLayout>(R.id.suggest_pay_area)!!
    val suggestPayTitle: TextView = rootView.findViewById<TextView>(R.id.suggest_pay_title)!!
    val suggestPayArrowArea: FrameLayout = rootView.findViewById<FrameLayout>(R.id.suggest_pay_arrow_area)!!
    val suggestPayArrow: ImageView = rootView.findViewById<ImageView>(R.id.suggest_pay_arrow)!!
    val suggestPayDetailArea: FrameLayout = rootView.findViewById<FrameLayout>(R.id.suggest_pay_detail_area)!!
    val suggestPayDetailSubArea: LinearLayout = rootView.findViewById<LinearLayout>(R.id.suggest_pay_detail_sub_area)!!
    val suggestPayRegistArea: LinearLayout = rootView.findViewById<LinearLayout>(R.id.suggest_pay_regist_area)!!
    val suggestPayRegist: TextView = rootView.findViewById<TextView>(R.id.suggest_pay_regist)!!
    val appMeterArea: LinearLayout = rootView.findViewById<LinearLayout>(R.id.app_meter_area)!!
    val appMeterArrowArea: FrameLayout = rootView.findViewById<FrameLayout>(R.id.app_meter_arrow_area)!!
    val appMeterArrow: ImageView = rootView.findViewById<ImageView>(R.id.app_meter_arrow)!!
    val appMeterLine: View = rootView.findViewById<View>(R.id.app_meter_line)!!
    val appMeterInfoTextview: TextView = rootView.findViewById<TextView>(R.id.app_meter_info_textview)!!
    val appMeterRunningTextview: TextView = rootView.findViewById<TextView>(R.id.app_meter_running_textview)!!
    val appMeterPriceTextview: TextView = rootView.findViewById<TextView>(R.id.app_meter_price_textview)!!
    val appMeterReservationSpace: View = rootView.findViewById<View>(R.id.app_meter_reservation_space)!!
    val appMeterReservationLayout: LinearLayout = rootView.findViewById<LinearLayout>(R.id.app_meter_reservation_layout)!!
    val prepayCardAreaName: TextView = rootView.findViewById<TextView>(R.id.prepay_card_area_name)!!
    val mapview: MapView = rootView.findViewById<MapView>(R.id.mapview)!!
    val ridingAdArea: ConstraintLayout = rootView.findViewById<ConstraintLayout>(R.id.riding_ad_area)!!
    val ridingAdAreaChild: FrameLayout = rootView.findViewById<FrameLayout>(R.id.riding_ad_area_child)!!
    val taxiRidingLocalAd: PromotionBannerContainer = rootView.findViewById<PromotionBannerContainer>(R.id.taxi_riding_local_ad)!!
    val taxiRidingBizBoardAd: FrameLayout = rootView.findViewById<FrameLayout>(R.id.taxi_riding_biz_board_ad)!!
    /**
     * Declared last, yet looked up from rootView like the others, so its place in this list does
     * not depend on where the view sits in the layout; it only affects which failing lookup throws
     * first.
     */
    val appMeter: LinearLayout = rootView.findViewById<LinearLayout>(R.id.app_meter)!!

    /** The guide tooltip shown over the riding screen, looked up as one view. */
    val stubRidingGuidehomeTooltip: Included = Included(rootView.findViewById<View>(R.id.stub_riding_guidehome_tooltip)!!)

    /** A layout included in the screen, reached through its root view. */
    class Included(val root: View)

    companion object {
        // Delegates with no parent and attachToParent false.
        fun inflate(inflater: LayoutInflater): TaxiRidingActivityBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TaxiRidingActivityBinding {
            // Inflating with attachToRoot false keeps the returned view the layout's own root.
            // Passing true would return the parent instead, and the cast in bind would then apply
            // to the parent.
            val root = inflater.inflate(R.layout.taxi_riding_activity, parent, false)
            // With a null parent and attachToParent true, the safe call skips addView and the view
            // stays detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        // The cast throws ClassCastException for a root that is not a ConstraintLayout; once it
        // succeeds, construction runs every lookup above.
        fun bind(rootView: View): TaxiRidingActivityBinding = TaxiRidingActivityBinding(rootView as ConstraintLayout)
    }
}
