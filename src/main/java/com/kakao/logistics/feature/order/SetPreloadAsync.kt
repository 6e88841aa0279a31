package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.item.OrderItemDialogPreloadData
import yG.b_2

/**
 * Stores the item preload's async result; no other field changes.
 */
private object SetPreloadAsync : (OrderState, b_2<OrderItemDialogPreloadData>) -> OrderState {
    override fun invoke(s: OrderState, a: b_2<OrderItemDialogPreloadData>): OrderState =
        s.copy(preloadOrderItemsAsync = a)
}
