/*
 * Data class of nullable booking details: status, flags, pickup estimate, car, places,
 * cancellation and unexpected models.
 */
package com.kakao.japantaxi.presentation.model

import java.util.Date

data class DrivingModel(
    val bookingId: Long?,
    var status: StatusModel?,
    val hasDestination: Boolean?,
    val hasDriverPosition: Boolean?,
    val pickupEstimatedAt: Date?,
    val secretMatchNumber: String?,
    val car: CarModel?,
    val startEndPlace: StartEndPlaceModel?,
    val canceled: CanceledModel?,
    val unexpected: UnexpectedModel?
)
