/*
 * Stateless selector that returns the collectDebtsAsync status of a PaymentState, so callers can
 * observe that one field.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import com.airbnb.mvrx.Async

internal object CollectDebtsAsyncProperty : (PaymentState) -> Async<*> {
    override fun invoke(state: PaymentState): Async<*> = state.collectDebtsAsync
}
