/*
 * Fits wherever a suspending (PaymentProviders.PaymentMethod2) -> Unit is expected; invoking it
 * returns without suspending or changing any state.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import payment4.PaymentProviders

// Collects events without acting on them.
internal class BookingEventCollector : suspend (PaymentProviders.PaymentMethod2) -> Unit {

    override suspend fun invoke(

        paymentMethod: PaymentProviders.PaymentMethod2,
    ) {
    }
}
