/*
 * Maps a raw payment entry to Payment, carrying type through unchanged even when it is null.
 */
@file:JvmName("PaymentDtoKt")

package com.kakao.splyt.data.model.remote.payment

import app.coupon.Payment
import app.coupon.PaymentMethodType

fun PaymentDto.toPayment(): Payment {
    // The method code is matched against each PaymentMethodType value, and a code that matches
    // none throws IllegalStateException through error().
    return Payment(
        type = type,
        typeLabel = type_label,
        amount = amount,
        method = PaymentMethodType.values().firstOrNull { it.value == method }
            ?: error("error : not found payment method, $method")
    )
}
