/*
 * Reducer that replaces selectedPaymentInfo with the payment info given at construction.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import payment4.PaymentInfo

internal class SetPaymentOptionsReducer(
    private val paymentInfo: PaymentInfo,
) : (ReservationState) -> ReservationState {
    override fun invoke(state: ReservationState): ReservationState = state.copy(
        selectedPaymentInfo = paymentInfo,
    )
}
