/*
 * Sets the JVM class name that holds this file's top-level functions to BookingBodyDtoKt.
 */
@file:JvmName("BookingBodyDtoKt")

package com.kakao.splyt.data.dto

import com.kakao.splyt.domain.model.booking.BookingBody

/**
 * Copies a domain BookingBody field by field; pickup and dropoff go through their own
 * toBookingLocationDto conversions.
 */
fun BookingBody.toBookingBodyDto(): BookingBodyDto {
    // Nullable couponId and isAutoRetryNeeded pass through as they are.
    return BookingBodyDto(
        country_code = serviceCountryCode,
        pickup = pickup.toBookingLocationDto(),
        dropoff = dropoff.toBookingLocationDto(),
        auto_pay_card_key = this.autoPayCardKey,
        payment_method_type = this.paymentMethodType,
        coupon_id = this.couponId,
        estimate_srl = this.estimateSrl,
        is_auto_retry_needed = isAutoRetryNeeded
    )
}
