package com.kakao.logistics.feature.order

import com.airbnb.mvrx.Fail

/**
 * Wraps the exception in Fail as bizPayInitInfo. Other fields are untouched.
 */
internal class SetCreateOrderFailureReducer(
    private val exception: Exception
) : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState = state.copy(
        bizPayInitInfo = Fail(exception)
    )
}
