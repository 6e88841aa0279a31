/*
 * Singleton delegating to BoardingMapState::busRoute, so the Async bus route can be passed as a
 * KProperty1 selector.
 */
package com.kakao.mdrt.presentation.boarding

import app.booking8.BusRoute
import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

object BusRouteRef : KProperty1<BoardingMapState, Async<BusRoute?>> by BoardingMapState::busRoute
