/*
 * Reads the poiDetailData result, possibly null, out of a community state.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import com.airbnb.mvrx.Async

object PoiDetailDataProperty : (NowHereCommunityState) -> Async<*>? {
    override fun invoke(state: NowHereCommunityState): Async<*>? {
        return state.poiDetailData
    }
}
