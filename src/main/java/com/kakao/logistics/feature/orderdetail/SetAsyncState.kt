/*
 * State reducer that stores the given Async result as executeCancel, copying every other field
 * unchanged.
 */
package com.kakao.logistics.feature.orderdetail

import com.airbnb.mvrx.Async

object SetAsyncState : (OrderDetailState, Async<Boolean>) -> OrderDetailState {
    override fun invoke(state: OrderDetailState, it: Async<Boolean>): OrderDetailState {
        return state.copy(executeCancel = it)
    }
}
