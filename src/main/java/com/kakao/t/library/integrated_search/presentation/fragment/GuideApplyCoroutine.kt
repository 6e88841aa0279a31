/*
 * Runs one taxi search for the location and pushes the result into the fragment. With a gate guide
 * the map moves to the gate and the new origin takes the gate's coordinates. Otherwise the
 * searched place itself becomes the new origin. Cancellation is rethrown, but any other exception
 * is swallowed, so a failure part-way keeps whatever fields were already set.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import app.location.model.toBelveRoLocation
import com.kakao.t.library.core.model.Guide
import com.kakao.t.library.core.model.Location
import java.util.concurrent.CancellationException

/**
 * Searches a taxi at [location] and shows the result; a gate guide moves the map and the new origin to the gate.
 */
internal class GuideApplyCoroutine(
    private val fragment: BelveRoConfirmFragment,
    private val location: Location
) {
    suspend fun run() {
        try {
            val searchTaxiResult = fragment.getSearchResultForTaxi(location)
            val guide = searchTaxiResult.guide
            val searchLocation = searchTaxiResult.toBelveRoLocation()
            (guide as? Guide.Gate)?.let {
                val (lat, lng) = it.location
                fragment.gesturePending = true
                fragment.moveMap(lat, lng)
                // The copy keeps the searched place's other fields and swaps in only the gate's
                // coordinates.
                fragment.newOrigin = searchLocation.copy(lat = lat, lng = lng)
            } ?: run {
                fragment.newOrigin = searchLocation
            }
            fragment.showOrigin(searchLocation)
            fragment.showTrafficEvents(searchTaxiResult.trafficEvents)
        } catch (e: CancellationException) {
            throw e
        } catch (ignored: Exception) {
        }
    }
}
