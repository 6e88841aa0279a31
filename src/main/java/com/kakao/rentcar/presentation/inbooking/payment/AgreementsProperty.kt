package com.kakao.rentcar.presentation.inbooking.payment

/** [PaymentState.agreements]를 읽어 오는 프로퍼티 — 약관 리스트. */
object AgreementsProperty {
    /**
     * This reads the same field as AgreementsRefProperty, returning state.agreements directly.
     */
    fun get(state: PaymentState): List<CarType> = state.agreements
}
