/*
 * Carries a seat occupation request in which regularBookingId may be null and bookingList is a
 * single string.
 */
package com.kakao.mdrt.data.model.remote

data class OccupySeatRequestDto(
    val type: String,
    val regularBookingId: String?,
    val bookingList: String,
)
