/*
 * Reducer that stores the Async<Unit> result in getOrderDetail, copying the other state fields
 * unchanged.
 */
package com.kakao.logistics.feature.orderdetail

import com.airbnb.mvrx.Async

object SetUnitAsync : (OrderDetailState, Async<Unit>) -> OrderDetailState {
    override fun invoke(state: OrderDetailState, it: Async<Unit>): OrderDetailState {
        return state.copy(getOrderDetail = it)
    }
}
