/*
 * Wraps NowHereMainState::screenMode like ScreenModeGetter, but overrides get rather than invoke,
 * so calls to get return the state's screenMode directly.
 */
package com.kakao.t.now.here.presentation.main.map

import com.kakao.t.now.here.presentation.main.ScreenMode
import com.kakao.t.now.here.presentation.main.NowHereMainState
import kotlin.reflect.KProperty1

internal object ScreenModeProperty :
    KProperty1<NowHereMainState, ScreenMode?> by NowHereMainState::screenMode {
    override fun get(state: NowHereMainState): ScreenMode? {
        return state.screenMode
    }
}
