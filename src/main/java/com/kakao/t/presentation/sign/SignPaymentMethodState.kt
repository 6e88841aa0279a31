/*
 * Mavericks state holding the asynchronous payment providers result, Uninitialized until a load
 * updates it.
 */
package com.kakao.t.presentation.sign

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import payment4.PaymentProviders

data class SignPaymentMethodState (
    val paymentProviders: Async<PaymentProviders> = Uninitialized
): MavericksState
