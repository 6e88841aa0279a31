/*
 * Extracts an AuthEnterCodeState's payment method, returning null when the state has none set.
 */
package com.brisavik.newbike.presentation.auth.entercode

import payment4.PaymentMethods

object PaymentMethodSelector : Function1<AuthEnterCodeState, PaymentMethods.PaymentMethod?> {
    override fun invoke(state: AuthEnterCodeState): PaymentMethods.PaymentMethod? {
        return state.paymentMethod
    }
}
