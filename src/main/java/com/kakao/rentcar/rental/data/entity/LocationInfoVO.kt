/*
 * Immutable value types for location data: the time policy and region are always present, while
 * the redirection and popup info may be null.
 */
package com.kakao.rentcar.rental.data.entity

import java.time.ZonedDateTime

data class LocationInfoVO(
    val time_policy: TimePolicyVO,
    val region: RegionVO,
    val redirection: RedirectionVO?,
    val popup_info: PopupInfoVO?
) {
    /**
     * Pickup and dropoff time-of-day bounds are kept as strings; only the minimum pickup moment
     * may be null, unlike the two default datetimes.
     */
    data class TimePolicyVO(
        val buffer_max_hours: Int,
        val buffer_min_hours: Int,
        val dropoff_end_time: String,
        val dropoff_start_time: String,
        val duration_max_hours: Int,
        val duration_min_hours: Int,
        val min_pickup_datetime: ZonedDateTime?,
        val pickup_end_time: String,
        val pickup_start_time: String,
        val default_pickup_datetime: ZonedDateTime,
        val default_dropoff_datetime: ZonedDateTime,
    )

    data class RedirectionVO(
        val lat: Double,
        val lng: Double,
        val toast_message: String
    )
}
