/*
 * Reducer that records the booking request's async progress or result in requestBooking, the field
 * RequestBookingProperty refers to.
 */
package com.kakao.splyt.presentation.call

import app.booking.model.BookingResponse
import com.airbnb.mvrx.Async

internal object SetBookingAsyncReducer : (CallState, Async<BookingResponse>) -> CallState {
    override fun invoke(state: CallState, requestBooking: Async<BookingResponse>): CallState {
        return state.copy(requestBooking = requestBooking)
    }
}
