package com.kakao.rentcar.presentation.inbooking.payment

import com.kakao.rentcar.domain.entity.PaymentExtraInfo

object PaymentExtraInfoProperty : (PaymentState) -> PaymentExtraInfo? {
    override fun invoke(state: PaymentState): PaymentExtraInfo? {
        return state.paymentExtraInfo
    }
}
