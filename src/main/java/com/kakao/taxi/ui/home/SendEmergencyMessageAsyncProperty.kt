package com.kakao.taxi.ui.home

import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingFragmentState

/**
 * Reads sendEmergencyMessageAsync via SendEmergencyMessageAsyncProperty[state]; the object itself
 * holds no state.
 */
object SendEmergencyMessageAsyncProperty {

    operator fun get(state: AfterDispatchingFragmentState) = state.sendEmergencyMessageAsync
}
