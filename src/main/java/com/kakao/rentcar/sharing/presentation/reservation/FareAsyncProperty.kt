/*
 * Reads the fareAsync value from a reservation state, typed as Any.
 */
package com.kakao.rentcar.sharing.presentation.reservation

internal object FareAsyncProperty {
    fun get(state: ReservationState): Any? = state.fareAsync
}
