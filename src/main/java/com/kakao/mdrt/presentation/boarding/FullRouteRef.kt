/*
 * Singleton delegating to BoardingMapState::fullRoute, a nullable list of unspecified elements,
 * usable as a KProperty1 selector.
 */
package com.kakao.mdrt.presentation.boarding

import kotlin.reflect.KProperty1

object FullRouteRef : KProperty1<BoardingMapState, List<*>?> by BoardingMapState::fullRoute
