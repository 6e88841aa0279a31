/*
 * State reducer that writes the given Async<Boolean> into getBoolean, keeping the other fields as
 * they were.
 */
package com.kakao.logistics.feature.orderdetail

import com.airbnb.mvrx.Async

object SetBooleanAsync : (OrderDetailState, Async<Boolean>) -> OrderDetailState {
    override fun invoke(state: OrderDetailState, it: Async<Boolean>): OrderDetailState {
        return state.copy(getBoolean = it)
    }
}
