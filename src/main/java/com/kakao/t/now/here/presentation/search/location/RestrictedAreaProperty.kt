/*
 * Holds a reference to NowHereMainState.restrictedArea rather than the search state, with its
 * value type widened to Async<*>.
 */
package com.kakao.t.now.here.presentation.search.location

import com.airbnb.mvrx.Async
import com.kakao.t.now.here.presentation.main.NowHereMainState
import kotlin.reflect.KProperty1

internal val RestrictedAreaProperty: KProperty1<NowHereMainState, Async<*>> =
    NowHereMainState::restrictedArea
