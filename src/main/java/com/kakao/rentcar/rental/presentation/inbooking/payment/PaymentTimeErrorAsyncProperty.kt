/*
 * Stateless selector that returns the paymentTimeErrorAsync status of a PaymentState, so callers
 * can observe that single field.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import com.airbnb.mvrx.Async

internal object PaymentTimeErrorAsyncProperty : (PaymentState) -> Async<*> {
    override fun invoke(state: PaymentState): Async<*> = state.paymentTimeErrorAsync
}
