package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.CallRequest
import payment4.PaymentProviders

/*
 * Keeps the pending call request and asks for the PIN of the payment method.
 */
internal class PinRequestAction(
    private val model: ConsignHomeViewModel,
    private val request: CallRequest,
    private val paymentMethod: PaymentProviders.PaymentMethod2?,
) : Function0<Unit> {
    override fun invoke() {
        model.pendingCallRequest = request
        // Throws IllegalStateException when paymentMethod is null; pendingCallRequest is already
        // stored by then.
        model.requestPin.value = checkNotNull(paymentMethod)
    }
}
