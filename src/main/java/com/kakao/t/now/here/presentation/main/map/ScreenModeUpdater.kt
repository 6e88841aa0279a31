/*
 * Forwards the state's screen mode to the fragment with bottom-sheet animation switched off. A
 * null mode yields null and skips the call.
 */
package com.kakao.t.now.here.presentation.main.map

import com.kakao.t.now.here.presentation.main.NowHereMainState

internal class ScreenModeUpdater(
    private val fragment: NowHereMapFragment
) : (NowHereMainState) -> Unit? {
    override fun invoke(state: NowHereMainState) : Unit? = state.screenMode?.run {
        shouldAnimateBottomSheet = false
        fragment.onScreenModeChanged(this)
    }

}
