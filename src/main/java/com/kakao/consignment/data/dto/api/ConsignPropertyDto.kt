package com.kakao.consignment.data.dto.api

/**
 * Names keep the API's snake_case keys; only show_estimated_dispatch_time is declared non-null.
 */
data class ConsignPropertyDto(
    val hide_user_number: Boolean?, // 발신번호 미노출
    val retry_call_popup_wait_time: Int?, // 기사 재호출 할 때 팝업 대기시간
    val retry_call_push_wait_time: Int?, // 기사 재호출 할 때 푸시 대기시간
    val retry_vip_call_wait_time: Int?, // 기사 재호출 할 때 VIP 콜 대기시간
    val show_estimated_dispatch_time: Boolean, // 예상 배차 시간 표기 여부
    val dispatching_view_toggle_dispatch_probability: Float?,
    val show_call_premium_marketing_covid19: Boolean?
)
