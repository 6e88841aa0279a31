package com.kakao.rentcar.presentation.inbooking.payment

import com.airbnb.mvrx.Async

/** [PaymentState.paymentTimeErrorAsync]를 읽어 오는 프로퍼티 — 결제 시간 오류 상태. */
object PaymentTimeErrorProperty {
    /**
     * With the star projection, callers see only the async status, not a typed value.
     */
    fun get(state: PaymentState): Async<*> = state.paymentTimeErrorAsync
}
