/*
 * Reads the same screen mode field as ScreenModeProperty from a state.
 */
package com.kakao.t.now.here.presentation.main

internal object ScreenModeSecondaryProperty {

    fun get(state: NowHereMainState): ScreenMode? {
        return state.screenMode
    }
}
