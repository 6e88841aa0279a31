/*
 * Looks up taxi guide information for the fragment's default origin. With a gate guide, it moves
 * the map to the gate and gives newOrigin the gate coordinates. With any other guide, it enables
 * map gestures. Failures other than cancellation are dropped and leave the fragment unchanged.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import com.kakao.t.library.core.model.Guide
import com.kakao.t.library.core.model.Location

import java.util.concurrent.CancellationException

internal class OriginLoader(private val fragment: BelveRoConfirmFragment) {
    suspend fun load() {
        try {
            val defaultOrigin = fragment.defaultOrigin
            val location = Location(defaultOrigin.lat, defaultOrigin.lng)
            val locationInfo = fragment.getSearchResultForTaxi(location)
            when (val guide = locationInfo.guide) {
                is Guide.Gate -> {
                    val (lat, lng) = guide.location
                    // The flag is raised before the map moves, and gestures are not enabled on
                    // this branch.
                    fragment.gesturePending = true
                    fragment.moveMap(lat, lng)
                    // Only lat and lng are replaced, so the copy keeps every other field of
                    // newOrigin.
                    fragment.newOrigin = fragment.newOrigin.copy(lat = lat, lng = lng)
                }
                else -> fragment.enableMapGestures()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // ignore
        }
    }
}
