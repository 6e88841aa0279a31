/*
 * Holds the max and min bounds for a booking rule's available time.
 */
package com.kakao.galnemex.data.model.remote.booking

data class BookingRuleAvailableTimeDto(
    val max: Long,
    val min: Long
)
