/*
 * Applies the stored padding's top and bottom to a map and sets left and right to zero.
 */
package com.kakao.t.now.here.presentation.main.map

import com.kakao.vectormap.KakaoMap
import map2.NowHereMapPadding

class MapPaddingApplier(private val padding: NowHereMapPadding) : (KakaoMap) -> Unit {
    override fun invoke(map: KakaoMap) {
        map.setPadding(
            0,
            padding.top,
            0,
            padding.bottom
        )
    }
}
