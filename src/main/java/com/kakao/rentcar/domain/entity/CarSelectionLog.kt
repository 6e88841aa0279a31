/*
 * Logs one car model selection with its pickup coordinates, an optional rental period, and model
 * and segment counts.
 */
package com.kakao.rentcar.domain.entity

import java.time.ZonedDateTime

data class CarSelectionLog(
    val pickupLat: Double,
    val pickupLng: Double,
    val pickupDatetime: ZonedDateTime?,
    val dropoffDatetime: ZonedDateTime?,
    val carModelId: Long,
    val carModelCount: Long,
    val carSegmentCode: String,
    val segmentCarCount: Long
)
