/*
 * Accessor that returns the poiDetailAsync value of the given main state.
 */
package com.kakao.t.now.here.presentation.main

object PoiDetailAsyncProperty {
    fun get(state: NowHereMainState) = state.poiDetailAsync
}
