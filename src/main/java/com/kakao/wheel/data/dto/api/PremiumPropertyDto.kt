/*
 * Groups four nullable sections, so any may be absent; cancel_penalty holds a list rather than one
 * entry.
 */
package com.kakao.wheel.data.dto.api

data class PremiumPropertyDto(
    val waiting_info: PremiumWaitingInfoDto?,
    val cancel_penalty: List<PremiumCancelPenaltyDto>?,
    val noshow_penalty: PremiumNoShowPenaltyDto?,
    val stopover_info: PremiumStopoverInfoDto?
)
