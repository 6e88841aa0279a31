/*
 * Marks the business pay init info as failed by wrapping the given exception in a Fail.
 */
package com.kakao.logistics.feature.order

import com.airbnb.mvrx.Fail

internal class BizPayInitFailReducer(
    private val exception: Exception,
) : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState {
        return state.copy(bizPayInitInfo = Fail(exception))
    }
}
