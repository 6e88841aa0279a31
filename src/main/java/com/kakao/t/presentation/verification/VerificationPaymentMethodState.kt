/*
 * Holds the payment-method screen's state: the provider list's load status, Uninitialized until a
 * request starts.
 */
package com.kakao.t.presentation.verification

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import payment4.PaymentProviders

data class VerificationPaymentMethodState(
    val paymentProviders: Async<PaymentProviders> = Uninitialized
): MavericksState
