/*
 * Stores each temp-order Async unchanged, so loading, success and failure all reach
 * createTempOrder directly.
 */
package com.kakao.logistics.feature.order

import com.airbnb.mvrx.Async
import com.kakao.logistics.domain.model.temporder.TempOrder

private object TempOrderReducer : (OrderState, Async<TempOrder>) -> OrderState {
    override fun invoke(
        state: OrderState,
        result: Async<TempOrder>,
    ): OrderState =
        state.copy(createTempOrder = result)
}
