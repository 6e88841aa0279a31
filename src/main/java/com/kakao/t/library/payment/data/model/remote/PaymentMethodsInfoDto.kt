/*
 * Remote DTO with one info entry per payment method.
 */
package com.kakao.t.library.payment.data.model.remote

/**
 * Only tcard may be null.
 */
data class PaymentMethodsInfoDto(
    val tpoint: PaymentMethodInfoDto,
    val card: PaymentMethodInfoDto,
    val tcard: PaymentMethodInfoDto?,
    val phone: PaymentMethodInfoDto,
    val paypal: PaymentMethodInfoDto,
    val global_card: PaymentMethodInfoDto
)
