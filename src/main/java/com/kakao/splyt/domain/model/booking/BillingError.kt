/*
 * Records which payment method failed billing and with what error code.
 */
package com.kakao.splyt.domain.model.booking

import payment.PaymentMethod2.PaymentMethodType

data class BillingError(
    val payment_method_type: PaymentMethodType,
    val code: BillingErrorCode,
)
