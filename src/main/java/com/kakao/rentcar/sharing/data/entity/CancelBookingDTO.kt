/*
 * Holds the hold fee for a booking cancellation as a Long.
 */
package com.kakao.rentcar.sharing.data.entity

data class CancelBookingDTO(
    val hold_fee: Long,
)
