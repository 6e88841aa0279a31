/*
 * Holds optional service settings, such as retry wait times, display toggles and a dispatch
 * probability; only show_estimated_dispatch_time is non-null.
 */
package com.kakao.wheel.api.model.receive

data class WheelProperty(
    val hide_user_number: Boolean?,
    val retry_call_popup_wait_time: Int?,
    val retry_call_push_wait_time: Int?,
    val retry_vip_call_wait_time: Int?,
    val show_estimated_dispatch_time: Boolean,
    val dispatching_view_toggle_dispatch_probability: Float?,
    val show_call_premium_marketing_covid19: Boolean?
)
