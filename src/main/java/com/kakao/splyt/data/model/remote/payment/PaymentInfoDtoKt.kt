/*
 * Builds PaymentInfo by handing each field to its own converter; deposits and payments both go
 * through toPayment.
 */
@file:JvmName("PaymentInfoDtoKt")

package com.kakao.splyt.data.model.remote.payment

import app.model.toCurrency
import app.coupon.PaymentInfo

fun PaymentInfoDto.toPaymentInfo(): PaymentInfo {
    // A single unknown method code, in either list or in payment_method, makes the whole
    // conversion throw.
    return PaymentInfo(
        currency = currency.toCurrency(),
        deposits = deposits.map { it.toPayment() },
        paymentMethod = payment_method.toPaymentMethod(),
        payments = payments.map { it.toPayment() },
    )
}
