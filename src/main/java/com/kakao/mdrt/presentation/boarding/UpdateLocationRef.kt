/*
 * Singleton delegating to BoardingMapState::updateLocation, so that Async value can be passed as a
 * KProperty1 selector.
 */
package com.kakao.mdrt.presentation.boarding

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

object UpdateLocationRef : KProperty1<BoardingMapState, Async<*>> by BoardingMapState::updateLocation
