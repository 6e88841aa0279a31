/*
 * Carries service settings from an API response as flags, integer wait times and a float; every
 * field except show_estimated_dispatch_time may be null.
 */
package com.kakao.wheel.data.dto.api

data class WheelPropertyDto(
    val hide_user_number: Boolean?,
    val retry_call_popup_wait_time: Int?,
    val retry_call_push_wait_time: Int?,
    val retry_vip_call_wait_time: Int?,
    val show_estimated_dispatch_time: Boolean,
    val dispatching_view_toggle_dispatch_probability: Float?,
    val show_call_premium_marketing_covid19: Boolean?
)
