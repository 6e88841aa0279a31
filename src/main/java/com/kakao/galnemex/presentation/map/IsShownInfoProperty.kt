/*
 * Property reference that reads the asynchronous isShownInfo value from a MapState.
 */
package com.kakao.galnemex.presentation.map

import com.airbnb.mvrx.Async
import kotlin.reflect.KProperty1

internal val IsShownInfoProperty: KProperty1<MapState, Async<*>> = MapState::isShownInfo
