/*
 * Returns the bike payment info from a PaymentState as an Async whose loaded value may itself be
 * null.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Async
import com.brisavik.newbike.domain.model.BikePaymentInfo

object BikePaymentInfoProperty {
    operator fun invoke(
        state: PaymentState,
    ): Async<BikePaymentInfo?> {
        return state.bikePaymentInfoAsync
    }
}
