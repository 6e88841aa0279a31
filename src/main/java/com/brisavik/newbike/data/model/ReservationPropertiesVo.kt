/*
 * Groups three integer reservation limits, a required next-available ZonedDateTime with its
 * Boolean flag, and a penalty end time that alone may be null.
 */
package com.brisavik.newbike.data.model

import java.time.ZonedDateTime

data class ReservationPropertiesVo(
    val max_sec: Int,
    val penalty_sec: Int,
    val max_available_count_per_hour: Int,
    val next_reservation_available_dt: ZonedDateTime,
    val penalty_end_dt: ZonedDateTime?,
    val next_reservation_available: Boolean
)
