/*
 * Maps a payment state to the Async status of its cancel policy URL request.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import com.airbnb.mvrx.Async

object CancelPolicyUrlAsyncProperty : (PaymentState) -> Async<*> {
    override fun invoke(state: PaymentState): Async<*> {
        return state.getCancelPolicyUrlAsync
    }
}
