/*
 * Maps a domain payment agreement to a display row, copying its name, link and required flag.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import com.kakao.rentcar.rental.domain.entity.PaymentExtraInfo

data class PaymentAgreementViewData(
    val name: String,
    val url: String,
    val required: Boolean,
    val isSelected: Boolean,
) {
    companion object {
        /**
         * Every mapped agreement starts selected, even when it is not required.
         */
        fun fromPaymentAgreement(agreement: PaymentExtraInfo.Agreement) = PaymentAgreementViewData(
            name = agreement.name,
            url = agreement.url,
            required = agreement.required,
            isSelected = true,
        )
    }
}
