/*
 * State reducer that stores an Async<Boolean> as needToShowNewOrderTooltip.
 */
package com.kakao.logistics.feature.orderdetail

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success

object SetBooleanWithLoading : (OrderDetailState, Async<Boolean>) -> OrderDetailState {
    override fun invoke(state: OrderDetailState, it: Async<Boolean>): OrderDetailState {
        // viewAction becomes the hide-tooltip effect whatever the Async holds, even Success(true)
        // or Loading.
        return state.copy(
            viewAction = Success(OrderDetailViewModel.SideEffect.HideNewOrderTooltip),
            needToShowNewOrderTooltip = it
        )
    }
}
