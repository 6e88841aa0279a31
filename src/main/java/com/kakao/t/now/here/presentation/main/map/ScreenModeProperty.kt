package com.kakao.t.now.here.presentation.main.map

import com.kakao.t.now.here.presentation.main.NowHereMainScreenMode
import com.kakao.t.now.here.presentation.main.NowHereMainState
import kotlin.reflect.KProperty1

internal object ScreenModeProperty :
    KProperty1<NowHereMainState, NowHereMainScreenMode?> by NowHereMainState::screenMode {
    /**
     * Overrides get rather than invoke, so invoke still goes through the delegated property.
     */
    override fun get(state: NowHereMainState): NowHereMainScreenMode? {
        return state.screenMode
    }
}
