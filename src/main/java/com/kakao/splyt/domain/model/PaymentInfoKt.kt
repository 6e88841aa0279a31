/*
 * Builds PaymentInfo from its DTO, and a null card stays null.
 */
package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.PaymentInfoDto

fun PaymentInfoDto.toPaymentInfo() = PaymentInfo(
        card?.toCard(),
        currency.toCurrency(),
        estimated_fares.toEstimatedFares(),
        is_paid
)
