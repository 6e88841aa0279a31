/*
 * Another singleton delegating to BoardingMapState::isResumed; it reads the same flag as
 * ResumedFlagRef.
 */
package com.kakao.mdrt.presentation.boarding

import kotlin.reflect.KProperty1

object ResumedRef : KProperty1<BoardingMapState, Boolean> by BoardingMapState::isResumed
