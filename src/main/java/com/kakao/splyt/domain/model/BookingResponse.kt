/*
 * Serializable booking reply with a nullable id, pickup and dropoff locations, and a string
 * status.
 */
package com.kakao.splyt.domain.model

import java.io.Serializable

data class BookingResponse(
    val bookingId: Long? = null,
    val pickup: BookingLocation,
    val dropoff: BookingLocation,
    val status: String,
) : Serializable
