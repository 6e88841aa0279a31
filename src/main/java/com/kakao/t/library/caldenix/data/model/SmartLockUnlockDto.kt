/*
 * Holds a trip id, its TripPhase request type and a latitude and longitude pair as one immutable
 * value.
 */
package com.kakao.t.library.caldenix.data.model

import trip.state.TripPhase

data class SmartLockUnlockDto(
    val trip_id: Long,
    val request_type: TripPhase,
    val lat: Double,
    val lng: Double,
)
