package com.kakao.logistics.feature.order

import e8.a1_2
import app.biz2.BizPayInitInfo

/**
 * Wraps info in a1_2 as bizPayInitInfoAsync and replaces any earlier value.
 */
internal class SetCreateOrderSuccessReducer(
    private val info: BizPayInitInfo
) : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState = state.copy(
        bizPayInitInfoAsync = a1_2(info)
    )
}
