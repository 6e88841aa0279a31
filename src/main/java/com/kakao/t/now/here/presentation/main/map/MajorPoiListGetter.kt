/*
 * Wraps NowHereMainState::majorPoiList as a KProperty1 object whose invoke returns the state's
 * majorPoiList, possibly null.
 */
package com.kakao.t.now.here.presentation.main.map

import com.kakao.t.now.here.presentation.main.NowHereMainState
import kotlin.reflect.KProperty1

internal object MajorPoiListGetter :
    KProperty1<NowHereMainState, List<*>?> by NowHereMainState::majorPoiList {
    override fun invoke(state: NowHereMainState): List<*>? {
        return state.majorPoiList
    }
}
