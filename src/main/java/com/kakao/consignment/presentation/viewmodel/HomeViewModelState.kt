package com.kakao.consignment.presentation.viewmodel

import payment4.PaymentInfo

/**
 * States of the consignment home screen that are handed to its composables together.
 */
object HomeViewModelState {
    /**
     * The payment side of the call request: the payment view model's view state and the payment
     * info chosen for the call (null until it is loaded).
     */
    data class PaymentState(
        val paymentViewState: ConsignPaymentViewModel.ViewState,
        val paymentInfo: PaymentInfo?,
    )
}
