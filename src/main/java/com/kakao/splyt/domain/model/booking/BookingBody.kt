/*
 * Carries a booking request with its locations, payment details and estimate id. It is
 * Serializable, so it can travel between Android components. couponId defaults to null and
 * isAutoRetryNeeded to false.
 */
package com.kakao.splyt.domain.model.booking

import java.io.Serializable

data class BookingBody(
    val serviceCountryCode: String,
    val pickup: BookingLocation,
    val dropoff: BookingLocation,
    val autoPayCardKey: String,
    val paymentMethodType: String,
    val couponId: String? = null,
    val estimateSrl: Long,
    val isAutoRetryNeeded: Boolean? = false
) : Serializable
