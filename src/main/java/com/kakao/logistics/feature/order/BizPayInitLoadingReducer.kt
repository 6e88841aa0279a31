/*
 * Marks the business pay init info as loading, carrying no earlier value or error.
 */
package com.kakao.logistics.feature.order

import com.airbnb.mvrx.Loading

internal object BizPayInitLoadingReducer : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState {
        return state.copy(bizPayInitInfo = Loading())
    }
}
