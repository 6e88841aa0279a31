/*
 * Resolves the views of the order payment sheet into fields when the binding is built, in
 * declaration order, then builds two item detail forms. SmallQuickItemDetailBinding covers a small
 * item's detail and is looked up within small_quick_item_detail; the ComposeView
 * large_quick_item_detail covers the other form. The small form reuses ItemDetail's
 * DeliveryPartnershipBinding, so the terms link is found the same way in both sheets. Every lookup
 * goes through checkNotNull, so a missing id stops construction with IllegalStateException.
 */
package com.kakao.logistics.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.motion.widget.MotionLayout
import com.kakao.taxi.R

/**
 * The order payment sheet (layout r8logi_dialog_order_item_payment): the views the payment dialog
 * fills in. containerCl's start scene is the payment content, its end scene the item detail.
 */
class LogisticsDialogOrderItemPaymentBinding(val root: View) {

    val backgroundLayout: View = checkNotNull(root.findViewById<View>(R.id.background_layout))
    /**
     * The field is typed as MotionLayout, so if container_cl in the layout is another class, this
     * assignment throws ClassCastException.
     */
    val containerCl: MotionLayout = checkNotNull(root.findViewById<MotionLayout>(R.id.container_cl))
    val backIb: ImageButton = checkNotNull(root.findViewById<ImageButton>(R.id.back_ib))
    val deliveryIv: ImageView = checkNotNull(root.findViewById<ImageView>(R.id.delivery_iv))
    val titleTv: TextView = checkNotNull(root.findViewById<TextView>(R.id.title_tv))
    val contentTv: TextView = checkNotNull(root.findViewById<TextView>(R.id.content_tv))
    val itemDetailIb: ImageButton = checkNotNull(root.findViewById<ImageButton>(R.id.item_detail_ib))
    val largeProductTooltip: View = checkNotNull(root.findViewById<View>(R.id.large_product_tooltip))
    /**
     * The small item detail also looks up safe_delivery_option, and that view lies inside root's
     * subtree. Searched from root, findViewById returns the first match in its depth-first
     * traversal, so which of the two views this field gets depends on the layout's view order.
     */
    val safeDeliveryOption: View = checkNotNull(root.findViewById<View>(R.id.safe_delivery_option))
    val reserveButton: View = checkNotNull(root.findViewById<View>(R.id.reserve_button))
    val reserveDateText: TextView = checkNotNull(root.findViewById<TextView>(R.id.reserve_date_text))
    val reserveTimeText: TextView = checkNotNull(root.findViewById<TextView>(R.id.reserve_time_text))
    val paymentContainer: View = checkNotNull(root.findViewById<View>(R.id.payment_container))
    val addPaymentMethodTv: TextView = checkNotNull(root.findViewById<TextView>(R.id.add_payment_method_tv))
    val cardIv: ImageView = checkNotNull(root.findViewById<ImageView>(R.id.card_iv))
    val cardTv: TextView = checkNotNull(root.findViewById<TextView>(R.id.card_tv))
    val couponTv: TextView = checkNotNull(root.findViewById<TextView>(R.id.coupon_tv))
    val couponPointDividerTv: TextView = checkNotNull(root.findViewById<TextView>(R.id.coupon_point_divider_tv))
    val pointTv: TextView = checkNotNull(root.findViewById<TextView>(R.id.point_tv))
    val pointCouponArrowIv: ImageView = checkNotNull(root.findViewById<ImageView>(R.id.point_coupon_arrow_iv))
    val discountTv: TextView = checkNotNull(root.findViewById<TextView>(R.id.discount_tv))
    val surchargeTv: TextView = checkNotNull(root.findViewById<TextView>(R.id.surcharge_tv))
    val fleetLoadingOption: View = checkNotNull(root.findViewById<View>(R.id.fleet_loading_option))
    val aiPriceTv: TextView = checkNotNull(root.findViewById<TextView>(R.id.ai_price_tv))
    val payBtn: Button = checkNotNull(root.findViewById<Button>(R.id.pay_btn))
    /**
     * This binding is built from the small_quick_item_detail view, so its lookups, such as item_iv
     * and info_tv, search only that view's subtree.
     */
    val smallQuickItemDetail: SmallQuickItemDetailBinding =
        SmallQuickItemDetailBinding(checkNotNull(root.findViewById<View>(R.id.small_quick_item_detail)))
    val largeQuickItemDetail: ComposeView = checkNotNull(root.findViewById<ComposeView>(R.id.large_quick_item_detail))

    /**
     * The item detail of a small (non large-vehicle) item (layout
     * r8logi_payment_small_item_detail).
     */
    class SmallQuickItemDetailBinding(val root: View) {
        // Every field of this nested binding is resolved while the outer binding is constructed,
        // because the outer field creates the nested binding eagerly.
        val closeIb: ImageButton = checkNotNull(root.findViewById<ImageButton>(R.id.close_ib))
        val itemIv: ImageView = checkNotNull(root.findViewById<ImageView>(R.id.item_iv))
        val itemNameTv: TextView = checkNotNull(root.findViewById<TextView>(R.id.item_name_tv))
        val itemContentTv: TextView = checkNotNull(root.findViewById<TextView>(R.id.item_content_tv))
        val itemSizeInfoTv: TextView = checkNotNull(root.findViewById<TextView>(R.id.item_size_info_tv))
        val infoTv: TextView = checkNotNull(root.findViewById<TextView>(R.id.info_tv))
        val infoContentTv: TextView = checkNotNull(root.findViewById<TextView>(R.id.info_content_tv))
        val safeDeliveryOption: View = checkNotNull(root.findViewById<View>(R.id.safe_delivery_option))
        // This is the same DeliveryPartnershipBinding class the item detail sheet uses, created
        // here from this form's own delivery_partnership_layout.
        val deliveryPartnershipLayout: LogisticsDialogItemDetailBinding.DeliveryPartnershipBinding =
            LogisticsDialogItemDetailBinding.DeliveryPartnershipBinding(
                checkNotNull(root.findViewById<View>(R.id.delivery_partnership_layout))
            )
    }

    companion object {
        /**
         * root is the inflated r8logi_dialog_order_item_payment view. The exception is when
         * attachToParent is true and parent is non-null; LayoutInflater then returns parent, and
         * every lookup searches parent's whole tree.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LogisticsDialogOrderItemPaymentBinding =
            LogisticsDialogOrderItemPaymentBinding(
                inflater.inflate(R.layout.r8logi_dialog_order_item_payment, parent, attachToParent)
            )
    }
}
