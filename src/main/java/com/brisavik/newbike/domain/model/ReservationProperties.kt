/*
 * Holds reservation limits and state; its second-based durations are converted to whole minutes
 * and hours on every read.
 */
package com.brisavik.newbike.domain.model

import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit

data class ReservationProperties(
    val maxSecond: Int,
    val penaltySecond: Int,
    val maxAvailableCount: Int,
    val nextReservationAvailableDateTime: ZonedDateTime,
    val penaltyEndDateTime: ZonedDateTime?,
    val nextReservationAvailable: Boolean
) {
    /**
     * Truncates toward zero, so 150 seconds gives 2 minutes.
     */
    val maxMinute: Long
        get() = TimeUnit.SECONDS.toMinutes(maxSecond.toLong())

    /**
     * Also truncates: 5400 seconds gives 1 hour.
     */
    val penaltyHour: Long
        get() = TimeUnit.SECONDS.toHours(penaltySecond.toLong())
}
