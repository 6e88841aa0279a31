/*
 * One penalty info entry whose fare may be null while desc is required.
 */
package com.kakao.wheel.data.dto.api

data class ReservationPenaltyInfoDto(
    val fare: Int?,
    val desc: String
)
