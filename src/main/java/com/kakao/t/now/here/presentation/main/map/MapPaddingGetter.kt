/*
 * Wraps NowHereMainState::mapPadding as a KProperty1 object whose invoke returns the state's
 * mapPadding, which may be null.
 */
package com.kakao.t.now.here.presentation.main.map

import com.kakao.t.now.here.presentation.main.NowHereMainState
import map2.NowHereMapPadding
import kotlin.reflect.KProperty1

internal object MapPaddingGetter :
    KProperty1<NowHereMainState, NowHereMapPadding?> by NowHereMainState::mapPadding {
    override fun invoke(state: NowHereMainState): NowHereMapPadding? {
        return state.mapPadding
    }
}
