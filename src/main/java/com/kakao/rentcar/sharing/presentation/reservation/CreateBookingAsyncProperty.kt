/*
 * Holds a typed reference to the reservation state's booking-creation async property.
 */
package com.kakao.rentcar.sharing.presentation.reservation

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

private object CreateBookingAsyncProperty {
    val property : KProperty1<ReservationState, Async<*>> = ReservationState::createBookingAsync
}
