/*
 * Stores the given OrderEvent as orderPayment; the other state fields are kept.
 */
package com.kakao.logistics.feature.order

internal class SetOrderPaymentReducer(
    private val event: OrderEvent
) : (OrderState) -> OrderState {
    override fun invoke(state: OrderState): OrderState = state.copy(orderPayment = event)
}
