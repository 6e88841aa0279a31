/*
 * Reducer storing a Unit Async in emptyTaskAsync, leaving other fields unchanged.
 */
package com.kakao.logistics.feature.order

import com.airbnb.mvrx.Async

private object SetUnitAsyncLast : (OrderState, Async<Unit>) -> OrderState {
    override fun invoke(state: OrderState, async: Async<Unit>): OrderState =
        state.copy(emptyTaskAsync = async)
}
