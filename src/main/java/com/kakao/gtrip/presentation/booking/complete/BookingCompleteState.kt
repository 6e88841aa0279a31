/*
 * Mavericks state holding the booking-complete review scene, Uninitialized until the first load.
 */
package com.kakao.gtrip.presentation.booking.complete

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import review.state.ReviewState

data class BookingCompleteState(
    val bookingCompleteScene: Async<ReviewState> = Uninitialized
) : MavericksState
