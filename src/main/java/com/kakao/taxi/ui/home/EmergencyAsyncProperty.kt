/*
 * Exposes the state's getEmergencyAsync value through index syntax, EmergencyAsyncProperty[state].
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingFragmentState

object EmergencyAsyncProperty {

    operator fun get(state: AfterDispatchingFragmentState) = state.getEmergencyAsync
}
