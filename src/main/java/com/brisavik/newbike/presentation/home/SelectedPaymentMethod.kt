/*
 * Selector that pulls the chosen payment method out of a PaymentState.
 */
package com.brisavik.newbike.presentation.home

import payment4.PaymentProviders

internal object SelectedPaymentMethod : Function1<PaymentState, PaymentProviders.PaymentMethod2?> {

    override fun invoke(state: PaymentState): PaymentProviders.PaymentMethod2? {
        // Any link in the chain may be null, and a null anywhere yields null; the last link is
        // called to read its value.
        return state.selectedPaymentInfo?.paymentInfo?.paymentMethod?.invoke()
    }
}
