/*
 * Reducer that shows the new-order tooltip: viewAction becomes the show side effect and
 * needToShowNewOrderTooltip becomes Success(true).
 */
package com.kakao.logistics.feature.orderdetail

import com.airbnb.mvrx.Success

object SetLoadingTrue : (OrderDetailState) -> OrderDetailState {
    override fun invoke(state: OrderDetailState): OrderDetailState {
        return state.copy(
            viewAction = Success(OrderDetailViewModel.SideEffect.ShowNewOrderTooltip),
            needToShowNewOrderTooltip = Success(true)
        )
    }
}
