package com.kakao.rentcar.domain.entity

import java.time.ZonedDateTime as DateTime

/**
 * Pickup and dropoff times may be null. The location, ids and counts are always required.
 */
data class CarSelectionLog(
    val pickupLat: Double,
    val pickupLng: Double,
    val pickupDatetime: DateTime?,
    val dropoffDatetime: DateTime?,
    val carModelId: Long,
    val carModelCount: Long,
    val carSegmentCode: String,
    val segmentCarCount: Long
)
