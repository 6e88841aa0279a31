/*
 * Handles a tap on an order item by logging one Tiara event and one AppsFlyer event, then closing
 * the dialog. A non-dimmed item is handed back to the caller as a fragment result. A dimmed item
 * opens its detail view instead.
 */
package com.kakao.logistics.feature.order.items

import analytics2.AnalyticsEvent
import analytics2.logAppsflyer
import analytics2.logTiara
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.withState

/**
 * Click callback for the item list. Any ItemVo that is not a OrderItemVo is ignored before
 * anything is logged.
 */
internal class ItemClickHandler(
    private val fragment: OrderItemDialogFragment
) : (ItemVo) -> Unit {
    override fun invoke(clickedItem: ItemVo) {
        if (clickedItem !is OrderItemVo) return

        val dialogFragment = this.fragment
        // The Tiara event name is eventPage, an underscore, the item's type label and 선택; for
        // example, page P and label L give P_L선택.
        withState(dialogFragment.viewModel) { state ->
            val dialogFragment2 = this.fragment
            dialogFragment2.analyticsAdapter.logTiara(
                state.eventPage + "_" + dialogFragment2.getItemTypeLabel(clickedItem) + "선택"
            )
        }

        val dialogFragment3 = this.fragment
        // The AppsFlyer event name comes from the item's quick-call type, and its type parameter
        // is biz when the view model's isBiz is true, otherwise gen.
        dialogFragment3.analyticsAdapter.logAppsflyer(
            AnalyticsEvent.AppsFlyerEvent(
                dialogFragment3.getQuickCallType(clickedItem),
                mapOf(
                    "type" to (if (dialogFragment3.viewModel.isBiz) "biz" else "gen")
                )
            )
        )

        if (!clickedItem.item.dimmed) {
            // Hand the selected item back to the caller once the dialog is resumed.
            this.fragment.lifecycleScope.launchWhenResumed {
                // State is read inside the coroutine, so itemsTrackingId is the value current when
                // the dialog is resumed, not the value at click time.
                withState(fragment.viewModel) { state ->
                    fragment.setFragmentResult(
                        "req_key_order_item",
                        bundleOf(
                            "key_result_selected_item" to clickedItem.item,
                            "key_result_items_tracking_id" to state.itemsTrackingId,
                            "key_result_create_option" to fragment.args?.orderItemCreateOption
                        )
                    )
                    fragment.dismissAllowingStateLoss()
                }
            }
            return
        }

        // Dimmed items post no fragment result, and the dialog closes at once without waiting for
        // the resumed state.
        this.fragment.showItemDetail(clickedItem);
        this.fragment.dismissAllowingStateLoss();
    }
}
