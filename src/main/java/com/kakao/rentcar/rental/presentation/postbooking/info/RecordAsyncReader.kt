/*
 * Returns the state's getRecordAsync through index syntax, the same value that
 * RecordAsyncProperty[state] gives.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

object RecordAsyncReader {
    operator fun get(state: PostBookingMainState) = state.getRecordAsync
}
