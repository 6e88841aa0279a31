/*
 * Reducer storing a Unit Async in selectInitialItemAsync; only its status carries meaning.
 */
package com.kakao.logistics.feature.order

import com.airbnb.mvrx.Async

private object SetUnitAsync : (OrderState, Async<Unit>) -> OrderState {
    override fun invoke(state: OrderState, async: Async<Unit>): OrderState =
        state.copy(selectInitialItemAsync = async)
}
