/*
 * Reducer storing the preload data Async, such as loading or success, in preloadOrderItemsAsync;
 * other state fields stay unchanged.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.item.OrderItemDialogPreloadData
import com.airbnb.mvrx.Async

private object SetPreloadAsync : (OrderState, Async<OrderItemDialogPreloadData>) -> OrderState {
    override fun invoke(s: OrderState, a: Async<OrderItemDialogPreloadData>): OrderState =
        s.copy(preloadOrderItemsAsync = a)
}
