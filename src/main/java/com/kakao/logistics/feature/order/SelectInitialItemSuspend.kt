/*
 * Builds item request parameters from the current order state, fetches the item list once, then
 * picks a starting item by the kind of home navigate option and stores it on the view model with
 * the tracking id. Checked cautions are always sent empty here.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.homenavigate.HomeNavigateOption
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.item.ItemsRequestParams
import com.kakao.logistics.domain.model.order.OrderType

// Loads the item list and selects the first item matching the home navigate option.
private class SelectInitialItemSuspend(
    private val state: OrderState,
    private val model: OrderViewModel,
    private val option: HomeNavigateOption,
    private val isLargeQuickSelected: Boolean,
) {
    suspend operator fun invoke() {
        val params =
            ItemsRequestParams(
                departureStep = state.departureAddress,
                destinationStep = state.destinationAddress,
                bizGroupId = state.selectedBizGroup?.id,
                refererId = state.referer?.refererId,
                checkedCautions = emptyList(),
                isBiz = model.isBiz,
            )
        // Large quick is requested only when the option is LargeQuick and the caller also selected
        // it; a LargeQuick option with the flag false sends false.
        val getItemsIsLargeQuick = option is HomeNavigateOption.LargeQuick && isLargeQuickSelected
        val getItemsIsSafeQuick = option is HomeNavigateOption.SafeQuick
        // Only the Delivery option turns on the delivery experiment flag.
        val isDelivery = option is HomeNavigateOption.Delivery
        val (items, trackingId) =
            model.getItemList.invoke(
                params = params,
                isLargeQuick = getItemsIsLargeQuick,
                isSafeQuick = getItemsIsSafeQuick,
                navigateOption = option,
                isDeliveryExperiment = isDelivery,
                tempOrderId = state.tempOrderId,
            )

        // Each branch takes the first match in list order; if no item matches, or the option is
        // another kind, null is passed to setSelectedItem.
        model.setSelectedItem(
            when (option) {
                is HomeNavigateOption.SafeQuick -> items.firstOrNull { it.isSafe && it.orderType == OrderType.QUICK }
                is HomeNavigateOption.QuickExpress -> {
                    items.firstOrNull { it.orderType == OrderType.QUICK_EXPRESS }
                }
                is HomeNavigateOption.QuickEconomy -> {
                    items.firstOrNull { it.orderType == OrderType.QUICK_ECONOMY }
                }
                is HomeNavigateOption.Delivery -> {
                    items.firstOrNull { it.orderType == OrderType.DELIVERY }
                }
                is HomeNavigateOption.LargeQuick -> {
                    items.firstOrNull { it.isLargeProduct && it.orderType == OrderType.QUICK }
                }
                else -> null
            })
        // The tracking id is stored even when no item was selected.
        model.setItemsTrackingId(trackingId)
    }
}
