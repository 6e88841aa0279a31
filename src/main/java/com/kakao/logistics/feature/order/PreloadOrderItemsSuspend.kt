/*
 * Holds every input from construction and, when invoked, makes one getItemList call whose result
 * becomes the dialog's preload data.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.item.ItemsRequestParams
import com.kakao.logistics.domain.model.item.OrderItemCreateOption
import com.kakao.logistics.domain.model.item.OrderItemDialogPreloadData

// Loads the item list and wraps it with the captured flags for the order item dialog.
private class PreloadOrderItemsSuspend(
    private val model: OrderViewModel,
    private val params: ItemsRequestParams,
    private val isLargeQuick: Boolean,
    private val isSafeQuick: Boolean,
    private val state: OrderState,
    private val isDeliveryFlag: Boolean,
    private val isSafeFlag: Boolean,
    private val option: OrderItemCreateOption,
) {
    suspend operator fun invoke(): OrderItemDialogPreloadData {
        // The navigate option and temp order id come from the captured state snapshot, so later
        // state changes are not seen; an exception from getItemList is not caught here and leaves
        // invoke.
        val (items, trackingId) = model.getItemList.invoke(
            params = params,
            isLargeQuick = isLargeQuick,
            isSafeQuick = isSafeQuick,
            navigateOption = state.homeNavigateOption,
            tempOrderId = state.tempOrderId,
        )
        // The flags are renamed here: isSafeFlag fills the caution-checked field and
        // isDeliveryFlag fills the product-size field.
        return OrderItemDialogPreloadData(
            itemList = items,
            itemsTrackingId = trackingId,
            isSafeDeliveryCautionChecked = isSafeFlag,
            isAbleToChangeProductSize = isDeliveryFlag,
            orderItemCreateOption = option,
        )
    }
}
