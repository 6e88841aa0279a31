/*
 * Another singleton delegating to BoardingMapState::isDirectionalLocationEnabled; it reads the
 * same flag as DirectionalEnabledRef.
 */
package com.kakao.mdrt.presentation.boarding

import kotlin.reflect.KProperty1

object DirectionalFlagRef : KProperty1<BoardingMapState, Boolean> by BoardingMapState::isDirectionalLocationEnabled
