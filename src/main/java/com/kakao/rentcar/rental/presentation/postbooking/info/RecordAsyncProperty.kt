/*
 * Index-style accessor for the state's getRecordAsync, used as RecordAsyncProperty[state].
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

object RecordAsyncProperty {
    operator fun get(state: PostBookingMainState) = state.getRecordAsync
}
