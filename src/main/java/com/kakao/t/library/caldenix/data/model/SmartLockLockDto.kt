/*
 * Holds a trip id and its TripPhase request type as one immutable value, with data-class equality
 * and copy.
 */
package com.kakao.t.library.caldenix.data.model

import trip.state.TripPhase

data class SmartLockLockDto(
    val trip_id: Long,
    val request_type: TripPhase,
)
