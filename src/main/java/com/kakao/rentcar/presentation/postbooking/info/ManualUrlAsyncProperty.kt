package com.kakao.rentcar.presentation.postbooking.info

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

/**
 * Exposes the state's getManualUrlAsync as a property reference typed to any Async result, so
 * callers can observe it by property.
 */
internal val ManualUrlAsyncProperty: KProperty1<PostBookingMainState, Async<*>> =
    PostBookingMainState::getManualUrlAsync
