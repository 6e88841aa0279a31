/*
 * A stateless selector that picks the screen mode out of a main state.
 */
package com.kakao.t.now.here.presentation.main

object ScreenModeSelector : Function1<NowHereMainState, ScreenMode?> {
    public override fun invoke(it: NowHereMainState): ScreenMode? {
        return it.screenMode
    }
}
