package com.kakao.logistics.feature.orderdetail

import M5.c0_2

/**
 * Starting a load also shows the new-order tooltip, in the same state change.
 */
object SetLoadingTrue : (OrderDetailState) -> OrderDetailState {
    override fun invoke(state: OrderDetailState): OrderDetailState {
        return state.copy(
            uiEvent = c0_2(OrderDetailViewModel.SideEffect.ShowNewOrderTooltip),
            loading = c0_2(true)
        )
    }
}
