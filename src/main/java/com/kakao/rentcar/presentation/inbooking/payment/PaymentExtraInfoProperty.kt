/*
 * Reads paymentExtraInfo from the state, which is null when the state holds none.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import com.kakao.rentcar.domain.entity.PaymentExtraInfo

/** [PaymentState.paymentExtraInfo]를 읽어 오는 프로퍼티. */
object PaymentExtraInfoProperty : (PaymentState) -> PaymentExtraInfo? {
    override fun invoke(state: PaymentState): PaymentExtraInfo? {
        return state.paymentExtraInfo
    }

    /**
     * Gives the same result as invoke, for callers that call it by name.
     */
    fun get(state: PaymentState): PaymentExtraInfo? = state.paymentExtraInfo
}
