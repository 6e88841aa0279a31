/*
 * Groups a booking rule notice and available time with a locality flag and supported pickup type
 * strings.
 */
package com.kakao.galnemex.data.model.remote.booking

data class CustomRuleDto(
    val available_time: BookingRuleAvailableTimeDto,
    val notice: BookingRuleNoticeDto,
    val is_local: Boolean,
    val support_pickup_types: List<String>
)
