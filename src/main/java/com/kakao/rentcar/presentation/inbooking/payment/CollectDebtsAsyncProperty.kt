/*
 * Maps a payment state to the Async status of its debt collection.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import com.airbnb.mvrx.Async

object CollectDebtsAsyncProperty : (PaymentState) -> Async<*> {
    override fun invoke(state: PaymentState): Async<*> {
        return state.collectDebtsAsync
    }
}
