/*
 * Reducer that stores a payment-info result of any stage in initialPaymentInfoAsync;
 * selectedPaymentInfo is left untouched.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.airbnb.mvrx.Async
import payment4.PaymentInfo

private object PaymentInfoReducer : (ReservationState, Async<PaymentInfo>) -> ReservationState {
    override fun invoke(
        state: ReservationState,
        async: Async<PaymentInfo>
    ): ReservationState {
        return state.copy(initialPaymentInfoAsync = async)
    }
}
