/*
 * Domain result of a booking call: optional id, both endpoints, raw status string.
 */
package com.kakao.splyt.domain.model.booking

import java.io.Serializable

data class BookingResponse(
    val bookingId: Long? = null,
    val pickup: BookingLocation,
    val dropoff: BookingLocation,
    val status: String
) : Serializable
