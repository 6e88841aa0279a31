/*
 * Holds the single message text returned for a booking cancellation.
 */
package com.kakao.rentcar.sharing.data.entity

data class BookingCancellationVO(
    val message: String,
)
