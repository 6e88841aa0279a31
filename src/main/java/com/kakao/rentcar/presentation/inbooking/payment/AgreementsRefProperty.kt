package com.kakao.rentcar.presentation.inbooking.payment

/** [PaymentState.agreements]를 읽어 오는 프로퍼티. */
object AgreementsRefProperty {
    /**
     * This reads the same field as AgreementsProperty, returning state.agreements directly.
     */
    fun get(state: PaymentState): List<CarType> = state.agreements
}
