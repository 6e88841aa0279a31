package com.kakao.rentcar.presentation.inbooking.payment

import com.kakao.rentcar.domain.entity.PaymentExtraInfo

/**
 * One payment agreement as the older payment screen shows it, with whether the user ticked it.
 */
data class CarType(
    val name: String,
    val url: String,
    val required: Boolean,
    val isSelected: Boolean,
) {
    companion object {
        /** Every agreement starts selected; name, url and required are taken unchanged. */
        fun fromPaymentAgreement(agreement: PaymentExtraInfo.Agreement) = CarType(
            name = agreement.name,
            url = agreement.url,
            required = agreement.required,
            isSelected = true,
        )
    }
}
