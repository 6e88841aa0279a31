/*
 * Accessor that returns the poiThreadData value of the given main state.
 */
package com.kakao.t.now.here.presentation.main

object PoiThreadDataProperty {
    fun get(state: NowHereMainState) = state.poiThreadData
}
