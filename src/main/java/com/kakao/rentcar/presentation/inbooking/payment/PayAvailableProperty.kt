package com.kakao.rentcar.presentation.inbooking.payment

/** [PaymentState.isPayAvailable]을 읽어 오는 프로퍼티 — 결제 가능 여부. */
object PayAvailableProperty {
    /**
     * AgreementDialogPositive checks this same flag before opening the setup dialog.
     */
    fun get(state: PaymentState): Boolean = state.isPayAvailable
}
