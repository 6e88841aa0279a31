/*
 * Stateless selector that reads the temporary-order creation request status from an order state.
 */
package com.kakao.logistics.feature.order.routemap

import com.airbnb.mvrx.Async
import com.kakao.logistics.feature.order.OrderState

internal object CreateTempOrderGetter : (OrderState) -> Async<*> {
    override fun invoke(it: OrderState): Async<*> {
        return it.createTempOrder
    }
}
