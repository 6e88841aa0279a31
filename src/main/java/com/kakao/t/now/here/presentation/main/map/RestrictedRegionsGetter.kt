/*
 * Wraps NowHereMainState::restrictedRegions as a KProperty1 object whose invoke returns the
 * state's restrictedRegions pair, which may be null.
 */
package com.kakao.t.now.here.presentation.main.map

import com.kakao.t.now.here.presentation.main.NowHereMainState
import kotlin.reflect.KProperty1

internal object RestrictedRegionsGetter :
    KProperty1<NowHereMainState, Pair<*, *>?> by NowHereMainState::restrictedRegions {
    override fun invoke(state: NowHereMainState): Pair<*, *>? {
        return state.restrictedRegions
    }
}
