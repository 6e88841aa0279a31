/*
 * Holds a pickup location, nullable pickup and dropoff times, and a car model and segment with
 * their counts.
 */
package com.kakao.rentcar.rental.domain.entity

import java.time.ZonedDateTime

data class CarSelectionLog(
    val pickupLat: Double,
    val pickupLng: Double,
    val pickupDatetime: ZonedDateTime?,
    val dropoffDatetime: ZonedDateTime?,
    val carModelId: Long,
    val carModelCount: Long,
    val carSegmentCode: String,
    val segmentCarCount: Long,
) {

}
