/*
 * Records the given referer in the order state, replacing any earlier one.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.order.Referer

internal class RefererReducer(
    private val referer: Referer,
) : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState {
        return state.copy(referer = referer)
    }
}
