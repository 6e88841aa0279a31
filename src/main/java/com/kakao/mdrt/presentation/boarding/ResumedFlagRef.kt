/*
 * Singleton delegating to BoardingMapState::isResumed, so the resumed flag can be passed as a
 * KProperty1 selector.
 */
package com.kakao.mdrt.presentation.boarding

import kotlin.reflect.KProperty1

object ResumedFlagRef : KProperty1<BoardingMapState, Boolean> by BoardingMapState::isResumed
