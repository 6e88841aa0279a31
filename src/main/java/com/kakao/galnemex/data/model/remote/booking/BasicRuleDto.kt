/*
 * Pairs a booking rule's available-time data with its notice, both as nested DTOs.
 */
package com.kakao.galnemex.data.model.remote.booking

data class BasicRuleDto(
    val available_time: BookingRuleAvailableTimeDto,
    val notice: BookingRuleNoticeDto
)
