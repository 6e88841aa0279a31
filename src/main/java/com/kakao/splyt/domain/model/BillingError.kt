/*
 * Pairs a payment method type with a billing error code.
 */
package com.kakao.splyt.domain.model

import payment.PaymentMethod2.PaymentMethodType

data class BillingError(
    val payment_method_type: PaymentMethodType,
    val code: BillingErrorCode
)
