/*
 * Maps a raw payment method to PaymentMethod2, resolving its type code against the
 * PaymentMethodType values.
 */
@file:JvmName("PaymentMethodDtoKt")

package com.kakao.splyt.data.model.remote.payment

import app.coupon.PaymentMethod2
import app.coupon.PaymentMethodType

fun PaymentMethodDto.toPaymentMethod(): PaymentMethod2 {
    // The lookup compares each constant's value with type, and no match throws
    // IllegalStateException.
    return PaymentMethod2(
        type = PaymentMethodType.values().firstOrNull { it.value == type }
            ?: error("error : not found payment method, $type"),
        name = name,
        imageUrl = image_url
    )
}
