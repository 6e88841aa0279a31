/*
 * Holds what a booking request carries: pickup and dropoff places, payment card and method, a
 * chosen estimate, and an optional coupon, PIN and retry flag.
 */
package com.kakao.splyt.domain.model

import java.io.Serializable

/**
 * Java serialization of this object needs BookingLocation to be Serializable too.
 */
data class BookingBody(
    val serviceCountryCode: String,
    val pickup: BookingLocation,
    val dropoff: BookingLocation,
    val autoPayCardKey: String,
    val pin: String? = null,
    val paymentMethodType: String,
    val couponId: String? = null,
    val estimateSrl: Long,
    val isAutoRetryNeeded: Boolean? = false
) : Serializable
