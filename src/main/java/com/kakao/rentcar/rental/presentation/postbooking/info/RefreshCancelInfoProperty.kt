/*
 * Index-style accessor for the state's refreshCancelInfoAsync, used as
 * RefreshCancelInfoProperty[state].
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

object RefreshCancelInfoProperty {
    operator fun get(state: PostBookingMainState) = state.refreshCancelInfoAsync
}
