/*
 * Groups reservation settings: a scheduling window, a no-show penalty, cancel and info penalty
 * lists, and a popup URL, each nullable.
 */
package com.kakao.wheel.data.dto.api

data class ReservationPropertyDto(
    val available_scheduled_time: ReservationAvailableTimeDto?,
    val cancel_penalty: List<ReservationCancelPenaltyDto>?,
    val noshow_penalty: ReservationNoShowPenaltyDto?,
    val penalty_info: List<ReservationPenaltyInfoDto>?,
    val biz_vip_call_popup_url: String?
)
