/*
 * Reads the screen mode, which may be null, from a main screen state.
 */
package com.kakao.t.now.here.presentation.main

internal object ScreenModeProperty {

    fun get(state: NowHereMainState): ScreenMode? {
        return state.screenMode
    }

}
