/*
 * Wraps the reservation summaries returned in one response.
 */
package com.kakao.mdrt.data.model.remote

data class ReservationSummaryResponseDto(
    val reservationList: List<ReservationSummaryDto>,
)
