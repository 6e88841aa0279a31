/*
 * Marks the business pay init info as loaded by wrapping the given value in a Success that
 * replaces any loading or failed state.
 */
package com.kakao.logistics.feature.order

import com.airbnb.mvrx.Success
import app.biz2.BizPayInitInfo

internal class BizPayInitSuccessReducer(
    private val bizPayInitInfo: BizPayInitInfo,
) : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState {
        return state.copy(bizPayInitInfo = Success(bizPayInitInfo))
    }
}
