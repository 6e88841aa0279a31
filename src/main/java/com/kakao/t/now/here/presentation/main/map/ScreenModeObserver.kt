/*
 * Forwards a state's non-null screen mode to the fragment's onScreenModeChanged; states without a
 * screen mode are ignored.
 */
package com.kakao.t.now.here.presentation.main.map

import com.kakao.t.now.here.presentation.main.NowHereMainState

internal class ScreenModeObserver(private val fragment: NowHereMapFragment) :
    (NowHereMainState) -> Unit {
    override fun invoke(state: NowHereMainState) {
        state.screenMode?.let { screenMode -> fragment.onScreenModeChanged(screenMode) }
    }
}
