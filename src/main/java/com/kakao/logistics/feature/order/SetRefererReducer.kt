/*
 * Sets referer to the given Referer; the other fields of the order state keep their values.
 */
package com.kakao.logistics.feature.order

import com.kakao.logistics.domain.model.order.Referer

internal class SetRefererReducer(
    private val referer: Referer
) : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState =
        state.copy(referer = referer)
}
