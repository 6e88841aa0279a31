/*
 * Holds a booking rule's title, contents and messages for min and max unavailable time.
 */
package com.kakao.galnemex.data.model.remote.booking

data class BookingRuleNoticeDto(
    val contents: String,
    val title: String,
    val min_unavailable_time_contents: String,
    val max_unavailable_time_contents: String
)
