/*
 * Resolves a picked location into taxi search information, stores it as newOrigin and shows it as
 * the origin. With a gate guide, the map moves to the gate and newOrigin takes the gate
 * coordinates, while the displayed origin keeps the looked-up ones. Errors other than cancellation
 * are ignored.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import app.location.model.toBelveRoLocation

import com.kakao.t.library.core.model.Guide
import com.kakao.t.library.core.model.Location

import java.util.concurrent.CancellationException

internal class ResolveLocationResult(
    private val fragment: BelveRoConfirmFragment,
    private val location: Location,
) {
    suspend fun resolve() {
        try {
            val locationInfo = fragment.getSearchResultForTaxi(location)
            val viewModelLocation = locationInfo.toBelveRoLocation()
            val adjustedLocation = when (val guide = locationInfo.guide) {
                is Guide.Gate -> {
                    val (lat, lng) = guide.location
                    fragment.gesturePending = true
                    fragment.moveMap(lat, lng)
                    viewModelLocation.copy(lat = lat, lng = lng)
                }
                else -> viewModelLocation
            }
            fragment.newOrigin = adjustedLocation
            // Shows viewModelLocation rather than adjustedLocation, so the displayed origin is not
            // snapped to the gate.
            fragment.showOrigin(viewModelLocation)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // ignore
        }
    }
}
