/*
 * Maps a BookingBody into a BookingBodyDto field by field, converting pickup and dropoff through
 * toBookingLocationDto.
 */
@file:JvmName("BookingBodyDtoKt")

package com.kakao.splyt.data.model.remote

import app.booking.model.BookingBody

/**
 * Named arguments let this order differ from the constructor's without effect.
 */
fun BookingBody.toBookingBodyDto() = BookingBodyDto(
    country_code = serviceCountryCode,
    pickup = pickup.toBookingLocationDto(),
    dropoff = dropoff.toBookingLocationDto(),
    estimate_srl = estimateSrl,
    payment_method_type = paymentMethodType,
    auto_pay_card_key = autoPayCardKey,
    coupon_id = couponId,
    use_tpoint = useTPoint,
    is_auto_retry_needed = isAutoRetryNeeded
)
