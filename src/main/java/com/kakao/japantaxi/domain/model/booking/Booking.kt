/*
 * Immutable value holding one booking's state; only status and startEndPlace are required, and
 * every other field may be null.
 */
package com.kakao.japantaxi.domain.model.booking

import com.kakao.japantaxi.domain.model.Canceled
import com.kakao.japantaxi.domain.model.Car
import com.kakao.japantaxi.domain.model.StartEndPlace
import com.kakao.japantaxi.domain.model.Status
import com.kakao.japantaxi.domain.model.Unexpected
import java.util.Date

/**
 * As a data class, its equality, hashCode and copy cover all eleven fields.
 */
data class Booking(
    val bookingId: Long?,
    val status: Status,
    val bookingAt: Date?,
    val hasDestination: Boolean?,
    val hasDriverPosition: Boolean?,
    val pickupEstimatedAt: Date?,
    val secretMatchNumber: String?,
    val car: Car?,
    val startEndPlace: StartEndPlace,
    val canceled: Canceled?,
    val unexpected: Unexpected?
)
