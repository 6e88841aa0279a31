package com.kakao.logistics.feature.orderdetail

import M5.b_2
import M5.c0_2

/**
 * Hides the new-order tooltip whatever loading value is passed in.
 */
object SetBooleanWithLoading : (OrderDetailState, b_2<Boolean>) -> OrderDetailState {
    override fun invoke(state: OrderDetailState, it: b_2<Boolean>): OrderDetailState {
        return state.copy(
            uiEvent = c0_2(OrderDetailViewModel.SideEffect.HideNewOrderTooltip),
            loading = it
        )
    }
}
