package com.kakao.logistics.feature.orderdetail

import M5.c0_2

/**
 * Counterpart of SetLoadingTrue: ending a load always hides the new-order tooltip.
 */
object SetLoadingFalse : (OrderDetailState) -> OrderDetailState {
    override fun invoke(state: OrderDetailState): OrderDetailState {
        return state.copy(
            uiEvent = c0_2(OrderDetailViewModel.SideEffect.HideNewOrderTooltip),
            loading = c0_2(false)
        )
    }
}
