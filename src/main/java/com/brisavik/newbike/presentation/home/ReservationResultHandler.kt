/*
 * Receives a PaymentProviders.Multi result and ignores it; the callback has no effect.
 */
package com.brisavik.newbike.presentation.home

import payment4.PaymentProviders

internal object ReservationResultHandler : (PaymentProviders.Multi) -> Unit {

    override fun invoke(it: PaymentProviders.Multi) {}
}
