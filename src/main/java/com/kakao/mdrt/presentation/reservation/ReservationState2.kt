/*
 * Screen state is either nothing or reservation info with optional real-time data and a real-time
 * error message.
 */
package com.kakao.mdrt.presentation.reservation

import app.booking8.RealTime
import app.booking8.Reservation2

sealed class ReservationState2 {
    data object None : ReservationState2()

    /**
     * Every field defaults to null, so this can be built before any reservation or real-time data
     * exists.
     */
    data class ReservationInfo(
        val reservation: Reservation2? = null,
        val realTime: RealTime? = null,
        val realTimeErrorMessage: String? = null
    ) : ReservationState2()
}
