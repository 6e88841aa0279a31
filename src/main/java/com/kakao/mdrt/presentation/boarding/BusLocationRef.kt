/*
 * Singleton delegating to BoardingMapState::busLocation, so the Async bus location can be passed
 * as a KProperty1 selector.
 */
package com.kakao.mdrt.presentation.boarding

import app.booking8.BusLocation
import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

object BusLocationRef : KProperty1<BoardingMapState, Async<BusLocation?>> by BoardingMapState::busLocation
