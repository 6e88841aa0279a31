/*
 * Decides whether map gestures come back right away. With no gate guide, or on any failure, they
 * are re-enabled at once. A gate result sets gesturePending and moves the map instead.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import com.kakao.t.library.core.model.Guide
import com.kakao.t.library.core.model.Location
import java.util.concurrent.CancellationException

/**
 * 기본 출발지 좌표로 검색하여 게이트 안내가 있으면 지도를 그 위치로 옮기고 출발지를 갱신합니다.
 */
class BelveRoConfirmFragmentOriginLoader(
    private val fragment: BelveRoConfirmFragment
) {

    suspend fun load() {
        try {
            val searchResult = fragment.getSearchResultForTaxi(Location(fragment.defaultOrigin.lat, fragment.defaultOrigin.lng))
            val guide = searchResult.guide

            if (guide is Guide.Gate) {
                val (lat, lng) = guide.location
                // The flag is set before moveMap, so code that reacts to the camera move can
                // already see it.
                fragment.gesturePending = true
                fragment.moveMap(lat, lng)
                // copy replaces only the coordinates and keeps every other field of the current
                // origin.
                fragment.newOrigin = fragment.newOrigin.copy(lat = lat, lng = lng)
            } else {
                fragment.enableMapGestures()
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (e: Exception) {
            // A failed search falls back to the same path as a result without a gate.
            fragment.enableMapGestures()
        }
    }
}
