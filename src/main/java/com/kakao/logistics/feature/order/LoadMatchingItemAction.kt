/*
 * Refetches the item list for the state's current addresses, biz group and referer, then picks the
 * first listed item that matches the given item's order type and flags. The pick (or null) and the
 * tracking ID from the same response are pushed to the view model in that order.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.item.ItemsRequestParams
import com.kakao.logistics.domain.model.order.OrderType
import kotlin.collections.emptyList

/**
 * 현재 주문 조건으로 상품 목록을 다시 조회해, 주어진 상품과 같은 조건의 상품을 선택한다.
 */
internal class LoadMatchingItemAction(
    private val state: OrderState,
    private val model: OrderViewModel,
    private val item: Item
) {
    suspend operator fun invoke() {
        val itemRequest = ItemsRequestParams(
            departureStep = state.departureAddress,
            destinationStep = state.destinationAddress,
            bizGroupId = state.selectedBizGroup?.id,
            refererId = state.referer?.refererId,
            checkedCautions = emptyList(),
            isBiz = model.isBiz
        )
        // 결과는 (상품 목록, 트래킹 ID) 쌍
        val itemList = model.getItemList.invoke(
            params = itemRequest,
            isLargeQuick = item.isLargeProduct,
            isSafeQuick = item.isSafe,
            navigateOption = state.homeNavigateOption,
            isDeliveryExperiment = item.orderType == OrderType.DELIVERY,
            tempOrderId = state.tempOrderId,
        )
        // First match wins; dimmed items are skipped even when every other field matches.
        val selectedItem = itemList.first.firstOrNull {
            with(item) {
                it.orderType == orderType &&
                    it.isSafe == isSafe &&
                    it.isLargeProduct == isLargeProduct &&
                    !it.dimmed &&
                    it.minFleet == minFleet
            }
        }
        model.setSelectedItem(selectedItem)
        model.setItemsTrackingId(itemList.second)
        // Throws when nothing matched, but only after null has already been set as the selected
        // item.
        selectedItem!!
    }
}
