/*
 * Marker data for a ride's map: points, status, estimated times and bearing; every field except
 * status may be null.
 */
package com.kakao.japantaxi.domain.model

import java.util.Date

data class Marker(
    val startPoint: Point?,
    val endPoint: Point?,
    val driverPoint: Point?,
    val status: Status,
    val unexpected: Unexpected?,
    val dropOffEstimatedAt: Date?,
    val pickupEstimatedAt: Date?,
    val uniqueNumber: String?,
    val bearing: Double?
)
