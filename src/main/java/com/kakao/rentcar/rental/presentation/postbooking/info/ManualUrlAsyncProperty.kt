/*
 * Index-style accessor for the state's getManualUrlAsync, used as ManualUrlAsyncProperty[state].
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

object ManualUrlAsyncProperty {
    operator fun get(state: PostBookingMainState) = state.getManualUrlAsync
}
