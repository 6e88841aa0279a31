package com.kakao.logistics.feature.order

import com.airbnb.mvrx.Success
import app.biz2.BizPayInitInfo

/**
 * Wraps info in Success as bizPayInitInfo and replaces any earlier value.
 */
internal class SetCreateOrderSuccessReducer(
    private val info: BizPayInitInfo
) : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState = state.copy(
        bizPayInitInfo = Success(info)
    )
}
