/*
 * Wraps NowHereMainState::screenMode as a KProperty1 object whose invoke returns the state's
 * screenMode, which may be null.
 */
package com.kakao.t.now.here.presentation.main.map

import com.kakao.t.now.here.presentation.main.ScreenMode
import com.kakao.t.now.here.presentation.main.NowHereMainState
import kotlin.reflect.KProperty1

internal object ScreenModeGetter :
    KProperty1<NowHereMainState, ScreenMode?> by NowHereMainState::screenMode {
    override fun invoke(state: NowHereMainState): ScreenMode? {
        return state.screenMode
    }
}
