/*
 * Holds a reservation's id, status, device, coordinate-list location, start time, limit in
 * seconds, and an optional walk estimate and coupon.
 */
package com.brisavik.newbike.data.model

import java.time.ZonedDateTime

data class ReservationTripVo(
    val id: String,
    val status: String,
    val reservation_loc: List<Double>,
    val device: DeviceVO,
    val walk_estimate_sec: Long?,
    val reservation_dt: ZonedDateTime,
    val reservation_max_sec: Long,
    val coupon_id: Long?
)
