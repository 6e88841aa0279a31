/*
 * Singleton delegating to BoardingMapState::isDirectionalLocationEnabled, so that flag can be
 * passed as a KProperty1 selector.
 */
package com.kakao.mdrt.presentation.boarding

import kotlin.reflect.KProperty1

object DirectionalEnabledRef : KProperty1<BoardingMapState, Boolean> by BoardingMapState::isDirectionalLocationEnabled
