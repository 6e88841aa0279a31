/*
 * Sets one fixed map's top and bottom padding from each new main state, with left and right
 * padding set to zero.
 */
package com.kakao.t.now.here.presentation.main.map

import com.kakao.t.now.here.presentation.main.NowHereMainState
import com.kakao.vectormap.KakaoMap

class MapPaddingUpdater(private val map: KakaoMap) : (NowHereMainState) -> Unit {
    override fun invoke(state: NowHereMainState) {
        map.setPadding(
            0,
            state.mapPadding.top,
            0,
            state.mapPadding.bottom
        )
    }
}
