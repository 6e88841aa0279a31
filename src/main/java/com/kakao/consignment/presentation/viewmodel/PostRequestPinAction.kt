/*
 * Stores the call request as pending, then publishes the payment method on requestPin.
 */
package com.kakao.consignment.presentation.viewmodel

import payment4.PaymentProviders
import com.kakao.consignment.domain.model.api.CallRequest

class PostRequestPinAction(
    private val viewModel: ConsignHomeViewModel,
    private val request: CallRequest,
    private val paymentMethod: PaymentProviders.PaymentMethod2?
) : Function0<Unit> {
    override fun invoke() {
        viewModel.pendingCallRequest = request
        // A null payment method throws IllegalStateException, and the request stays stored as
        // pending.
        viewModel.requestPin.value = checkNotNull(paymentMethod)
    }
}
