/*
 * Reducer that hides the new-order tooltip: viewAction becomes the hide side effect and
 * needToShowNewOrderTooltip becomes Success(false).
 */
package com.kakao.logistics.feature.orderdetail

import com.airbnb.mvrx.Success

object SetLoadingFalse : (OrderDetailState) -> OrderDetailState {
    override fun invoke(state: OrderDetailState): OrderDetailState {
        return state.copy(
            viewAction = Success(OrderDetailViewModel.SideEffect.HideNewOrderTooltip),
            needToShowNewOrderTooltip = Success(false)
        )
    }
}
