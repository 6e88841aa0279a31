package com.kakao.gtrip.presentation.booking

import app.model3.PushNotification
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import model.BookingScene
import retrofit2.Response

/**
 * State of the G_TRIP booking screen (list generation): the scene to show, whether the system
 * notification setting should be checked, the flight number update and the last push.
 */
data class BookingState(
    val needCheckSystemNotification: Boolean = false,
    val bookingScene: Async<BookingScene> = Uninitialized,
    val flightNumberResponse: Async<Response<Unit>> = Uninitialized,
    val push: Async<PushNotification> = Uninitialized,
) : MavericksState
