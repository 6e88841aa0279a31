/*
 * Index-style accessor for the state's connectionMessageAsync, used as
 * ConnectionMessageAsyncProperty[state].
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

object ConnectionMessageAsyncProperty {
    operator fun get(state: PostBookingMainState) = state.connectionMessageAsync
}
