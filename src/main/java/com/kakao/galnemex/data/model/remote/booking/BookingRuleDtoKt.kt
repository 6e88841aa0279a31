/*
 * Converts the booking rule DTOs into the booking domain types one level at a time, with each
 * rule's available time and notice mapped by their own helpers. Values pass through unchanged,
 * except that custom rules' pickup type values become ZoneType entries.
 */
@file:JvmName("BookingRuleDtoKt")

package com.kakao.galnemex.data.model.remote.booking

import app.model3.ZoneType
import booking.BasicRule
import booking.BookingRule
import booking.BookingRuleAvailableTime
import booking.BookingRuleNotice
import booking.CustomRule

fun BookingRuleDto.toBookingRule(): BookingRule {
    // Maps the basic rule and each custom rule in list order; an empty customs list gives an empty
    // list.
    return BookingRule(basic.toBasicRule(),
        customs.map {
            it.toCustomRule()
        })
}

fun BasicRuleDto.toBasicRule(): BasicRule {
    return BasicRule(this.available_time.toBookingRuleAvailableTime(),
        this.notice.toBookingRuleNotice())
}

/**
 * Throws IllegalStateException at the first pickup value with no matching ZoneType, so one unknown
 * value fails the whole rule conversion.
 */
fun CustomRuleDto.toCustomRule(): CustomRule {
    return CustomRule(this.available_time.toBookingRuleAvailableTime(),
        this.notice.toBookingRuleNotice(),
        is_local,
        support_pickup_types.map {
            // Every pickup type from the server must match a known zone type
            ZoneType.entries.find { zone_type ->
                zone_type.value == it
            } ?: throw IllegalStateException("$it cannot found")
        })
}

fun BookingRuleAvailableTimeDto.toBookingRuleAvailableTime(): BookingRuleAvailableTime {
    return BookingRuleAvailableTime(max, min)
}

fun BookingRuleNoticeDto.toBookingRuleNotice(): BookingRuleNotice {
    // Arguments are positional and pass title before contents, which is the reverse of the DTO's
    // declaration order.
    return BookingRuleNotice(title,
        contents,
        min_unavailable_time_contents,
        max_unavailable_time_contents)
}
