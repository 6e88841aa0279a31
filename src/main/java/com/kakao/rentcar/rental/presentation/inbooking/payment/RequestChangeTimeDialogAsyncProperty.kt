/*
 * Stateless selector that returns requestChangeTimeDialogAsync from a PaymentState, so callers can
 * observe just that field.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import com.airbnb.mvrx.Async

internal object RequestChangeTimeDialogAsyncProperty : (PaymentState) -> Async<*> {
    override fun invoke(state: PaymentState): Async<*> = state.requestChangeTimeDialogAsync
}
