package com.kakao.rentcar.presentation

import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/**
 * Calendar days from base to dateTime, both taken as dates in dateTime's zone: 0 for the same
 * day, 1 for the next day, negative for an earlier day.
 */
fun differenceOfDay(dateTime: ZonedDateTime, base: ZonedDateTime): Int =
    ChronoUnit.DAYS.between(
        base.withZoneSameInstant(dateTime.zone).toLocalDate(),
        dateTime.toLocalDate()
    ).toInt()
