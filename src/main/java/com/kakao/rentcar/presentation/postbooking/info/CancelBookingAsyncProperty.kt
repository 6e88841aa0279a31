/*
 * Exposes the state's cancelBookingAsync as a property reference typed to any Async result, so
 * callers can observe it by property.
 */
package com.kakao.rentcar.presentation.postbooking.info

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

internal val CancelBookingAsyncProperty: KProperty1<PostBookingMainState, Async<*>> =
    PostBookingMainState::cancelBookingAsync
