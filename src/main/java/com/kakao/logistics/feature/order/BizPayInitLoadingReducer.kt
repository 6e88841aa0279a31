package com.kakao.logistics.feature.order

import app.mavericks.Loading

internal object BizPayInitLoadingReducer : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState {
        // Marks biz pay init as in flight, replacing any earlier result.
        return state.copy(bizPayInitInfoAsync = Loading())
    }
}
