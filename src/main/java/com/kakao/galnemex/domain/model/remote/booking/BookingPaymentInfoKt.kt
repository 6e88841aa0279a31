/*
 * Converts booking payment DTOs into the parcelable domain model by matching each DTO's method or
 * type string against PaymentMethodType.value. A string that matches no value throws
 * IllegalArgumentException, which stops the whole conversion.
 */
@file:JvmName("BookingPaymentInfoKt")

package com.kakao.galnemex.domain.model.remote.booking

import com.kakao.galnemex.data.model.remote.booking.BookingPaymentInfoDto

fun BookingPaymentInfoDto.toBookingPaymentInfo(): BookingPaymentInfo {
    return BookingPaymentInfo(
        payment_method.toPaymentMethod(),
        payments.map { it.toPayments() }

    )
}

fun BookingPaymentInfoDto.PaymentMethodDto.toPaymentMethod(): BookingPaymentInfo.PaymentMethod {
    return BookingPaymentInfo.PaymentMethod(
        BookingPaymentInfo.PaymentMethodType.values().find { type == it.value }
            ?: throw IllegalArgumentException("$type to PaymentMethodType convert error"),
        name,
        // The DTO no longer carries the method's number.
        "",
        image_url
    )
}

/**
 * Matching is exact and case-sensitive, so a method of "TPOINT" maps to T_POINT, while "T_POINT"
 * throws.
 */
fun BookingPaymentInfoDto.PaymentsDto.toPayments(): BookingPaymentInfo.Payments {
    return BookingPaymentInfo.Payments(
        type,
        type_label,
        amount,
        BookingPaymentInfo.PaymentMethodType.values().find { method == it.value }
            ?: throw IllegalArgumentException("$method to PaymentMethodType convert error"),
    )
}
