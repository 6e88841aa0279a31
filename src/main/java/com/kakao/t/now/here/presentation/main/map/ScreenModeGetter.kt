package com.kakao.t.now.here.presentation.main.map

import com.kakao.t.now.here.presentation.main.NowHereMainScreenMode
import com.kakao.t.now.here.presentation.main.NowHereMainState
import kotlin.reflect.KProperty1

internal object ScreenModeGetter :
    KProperty1<NowHereMainState, NowHereMainScreenMode?> by NowHereMainState::screenMode {
    /**
     * Returns the state's screen mode as is, including null, without going through reflection.
     */
    override fun invoke(state: NowHereMainState): NowHereMainScreenMode? {
        return state.screenMode
    }
}
