/*
 * Reducer placing a Boolean Async into activeFlagAsync, leaving other state fields unchanged.
 */
package com.kakao.logistics.feature.order

import com.airbnb.mvrx.Async

private object SetBooleanAsync : (OrderState, Async<Boolean>) -> OrderState {
    override fun invoke(state: OrderState, async: Async<Boolean>): OrderState =
        state.copy(activeFlagAsync = async)
}
