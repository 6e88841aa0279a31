/*
 * Offers dialog and phone-call helpers for an order detail fragment as default interface methods
 * that extend Fragment, so an implementing fragment only has to supply a view model and an
 * analytics adapter. The share helper shows a coupon dialog when the order has a coupon template,
 * and otherwise shows a pager of two or three animated pages chosen by product size and order
 * type. The call and new-order helpers defer their work with launchWhenResumed, so it runs only
 * once the fragment's lifecycle is resumed.
 */
package com.kakao.logistics.feature.orderdetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import analytics2.AnalyticsAdapter
import app.biz.dialog.createChooseNewCallTypeDialog
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.fragment.RestrictionCallDialog
import com.kakao.taxi.R
import app.logistics.strings.LogisticsStringIds
import app.order.vo2.PagerContentItemVo
import app.order.vo2.PagerContentItemVo.PagerImage
import app.resources8.StringIds
import app.ui.util.makePhoneCall
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.feature.order.OrderActivity
import com.kakao.logistics.feature.orderdetail.coupon.share.CouponContentDialog

/**
 * Implementers provide the two properties below, and the default methods read them whenever they
 * run.
 */
interface OrderDetailDialogHost : RestrictionCallDialog {
    val dialogOrderDetailViewModel: OrderDetailViewModel
    val dialogAnalyticsAdapter: AnalyticsAdapter
    /**
     * Both choices in the call-type dialog lead to the same result: the order screen opens and the
     * current activity finishes.
     */
    fun Fragment.showBizSelectDialog() {
        val dialog = createChooseNewCallTypeDialog(
            activity = requireActivity(),
            analyticsAdapter = dialogAnalyticsAdapter,
            eventMetas = mapOf("category" to "LOGISTICS"),
            onCreateBizCall = {
                lifecycleScope.launchWhenResumed {
                    // The start is deferred until the lifecycle reaches RESUMED, so a choice made
                    // while the fragment is stopped waits instead of starting an activity in the
                    // background.
                    startActivity(OrderActivity.getIntent(requireContext()))
                    // The activity finishes after the new one starts, so pressing back from the
                    // order screen does not return here.
                    requireActivity().finish()
                }
            },
            onCreatePersonalCall = {
                lifecycleScope.launchWhenResumed {
                    startActivity(OrderActivity.getIntent(requireContext()))
                    requireActivity().finish()
                }
            }
        )
        dialog.show()
    }

    /**
     * Shows a warning with a fixed message that the cancellation fee has changed, plus one
     * destructive confirm button with no click action set here.
     */
    fun Fragment.showCancelErrorDialog() {
        standardDialog {
            icon(ImageSource.IconStyle.WarningIcon)
            message("취소 수수료가 변경되었습니다. 다시 확인해주세요")
            positiveButton {
                text(StringIds.base_confirm)
                destructive(true)
            }
        }.show()
    }


    fun Fragment.showShareContentDialogIfNeed(order: Order) {
        // Orders without a coupon template fall back to the share pager dialog
        order.couponTemplate?.let {
            // The tag lets the dialog be found in the parent fragment manager.
            CouponContentDialog.newInstance(it).show(
                parentFragmentManager, "couponContentDialog"
            )
        } ?: run {
            showSharePagerDialog(order.isLargeProduct(), order.orderType)
        }
    }

    /**
     * Builds at most one type-specific page followed by two common pages. isLargeProduct is
     * checked before orderType, so a large QUICK_EXPRESS order gets the large page. An order type
     * not listed gives null, which listOfNotNull drops, leaving two pages.
     */
    private fun Fragment.showSharePagerDialog(isLargeProduct: Boolean, orderType: OrderType) {
        val pagerContentItems = listOfNotNull(
            if (isLargeProduct) PagerContentItemVo(
                title = LogisticsStringIds.logistics_order_detail_share_pager_content_title_quick_large,
                message = LogisticsStringIds.logistics_order_detail_share_pager_content_message_quick_large,
                image = PagerImage.LottieImage(
                    R.raw.anim_quick_large
                )
            ) else if (orderType == OrderType.QUICK_ECONOMY) PagerContentItemVo(
                title = LogisticsStringIds.logistics_order_detail_share_pager_content_title_quick_economy,
                message = LogisticsStringIds.logistics_order_detail_share_pager_content_message_quick_economy,
                image = PagerImage.LottieImage(
                    R.raw.anim_quick_economy
                )
            ) else if (orderType == OrderType.QUICK) PagerContentItemVo(
                title = LogisticsStringIds.logistics_order_detail_share_pager_content_title_quick,
                message = LogisticsStringIds.logistics_order_detail_share_pager_content_message_quick,
                image = PagerImage.LottieImage(
                    R.raw.anim_quick
                )
            ) else if (orderType == OrderType.QUICK_EXPRESS) PagerContentItemVo(
                title = LogisticsStringIds.logistics_order_detail_share_pager_content_title_quick_express,
                message = LogisticsStringIds.logistics_order_detail_share_pager_content_message_quick_express,
                image = PagerImage.LottieImage(
                    R.raw.anim_quick_express
                )
            ) else if (orderType == OrderType.DELIVERY) PagerContentItemVo(
                title = LogisticsStringIds.logistics_order_detail_share_pager_content_title_quick_delivery,
                message = LogisticsStringIds.logistics_order_detail_share_pager_content_message_quick_delivery,
                image = PagerImage.LottieImage(
                    R.raw.anim_quick_delivery
                )
            ) else null,
            PagerContentItemVo(
                title = LogisticsStringIds.logistics_order_detail_share_pager_content_title_common_1,
                message = LogisticsStringIds.logistics_order_detail_share_pager_content_message_common_1,
                image = PagerImage.LottieImage(
                    R.raw.anim_common_1
                )
            ),
            PagerContentItemVo(
                title = LogisticsStringIds.logistics_order_detail_share_pager_content_title_common_2,
                message = LogisticsStringIds.logistics_order_detail_share_pager_content_message_common_2,
                image = PagerImage.LottieImage(
                    R.raw.anim_common_2
                )
            ),
        )

        // The dialog receives the pages in list order, so a type-specific page always comes before
        // the common ones.
        PagerContentDialog.newInstance(pagerContentItems)
            .show(parentFragmentManager, "pagerContentDialog")
    }

    fun Fragment.callToDeliver(showRestrictionCall: Boolean, phoneNumber: String) {
        // Skips the call when the fragment is destroyed or not attached, because requireContext
        // below throws when there is no context.
        if (lifecycle.currentState != Lifecycle.State.DESTROYED && isAdded) {
            lifecycleScope.launchWhenResumed {
                if (showRestrictionCall) {
                    // The fragment receiver is written out because inside the launched block the
                    // implicit receiver is the coroutine scope.
                    this@callToDeliver.showRestrictionCallDialog { isShow ->
                        dialogOrderDetailViewModel.updateShowRestrictionCallerGuide(isShow)
                        // The callback stores the guide choice in the view model first and then
                        // dials, whatever the value of isShow.
                        requireContext().makePhoneCall(phoneNumber, true)
                    }
                } else {
                    // Without the restriction dialog, the call is placed directly, with the same
                    // arguments as the guided path.
                    requireContext().makePhoneCall(phoneNumber, true)
                }
            }
        }
    }
}
