/*
 * Reads the selected payment method from payment state, giving null when any step of the chain is
 * null.
 */
package com.brisavik.newbike.presentation.home

import payment4.PaymentProviders

internal object PaymentMethodSelector : Function1<PaymentState, PaymentProviders.PaymentMethod2?> {

    override fun invoke(state: PaymentState): PaymentProviders.PaymentMethod2? =
        state.selectedPaymentInfo?.paymentInfo?.paymentMethod?.invoke()
}
