/*
 * Holds one booking record with the boarding date as text; dispatch, seats, status, penalty and
 * review request may be null.
 */
package com.kakao.mdrt.data.model.remote

data class BookingInfoDto(
    val bookingId: String,
    val routeDatePk: Long,
    val dispatchId: Long?,
    val getOnDate: String,
    val seatNumbers: List<String>?,
    val status: String?,
    val penalty: Boolean?,
    val reviewRequestId: Long?,
)
