/*
 * Reflective reference that selects bookingAsync from UseState, star-projected.
 */
package com.kakao.rentcar.sharing.presentation.use

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

private val bookingAsyncProperty: KProperty1<UseState, Async<*>> = UseState::bookingAsync
