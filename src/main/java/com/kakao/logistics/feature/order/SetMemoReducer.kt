/*
 * Replaces memo with the given string; the other state fields are kept.
 */
package com.kakao.logistics.feature.order

internal class SetMemoReducer(
    private val memo: String
) : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState = state.copy(memo = memo)
}
