/*
 * Centers the map when the map button is used. It waits for the current location, then zooms to
 * the point already chosen for the active target in the pending route change, or to the current
 * location when none is set, and logs a live-map event of type mapbutton.
 */
package com.kakao.taxi.ui.home

import analytics2.AnalyticsEvent
import com.kakao.t.library.core.model.SearchTarget
import kotlinx.coroutines.CoroutineScope
import livedata.ext.awaitValue
import app.taxi.tiara.addNewTiaraEventWithSessionId
internal class RouteChangeTrackingCoroutine(
    private val fragment: ReservationEditFragment
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Awaited first so every branch below has a fallback location.
        val currentLocation = fragment.placeViewModel.currentLocations.awaitValue()
        // Read without waiting; null means no route change is pending, so the map zooms to the
        // current location.
        val routeChange = fragment.placeViewModel.routeChange.value
        if (routeChange == null) {
            fragment.selectOnMap(PlaceItem.ZoomLocationItem(currentLocation), fragment.where)
        } else when (fragment.where) {
            SearchTarget.Origin -> {
                // The pair's first entry holds the origin; a missing entry or location falls back
                // to the current position.
                val origin = routeChange.first?.location ?: currentLocation
                fragment.selectOnMap(PlaceItem.ZoomLocationItem(origin), fragment.where)
            }
            SearchTarget.Destination -> {
                // Destination and waypoint both read the pair's second entry.
                val destination = routeChange.second?.location ?: currentLocation
                fragment.selectOnMap(PlaceItem.ZoomLocationItem(destination), fragment.where)
            }
            is SearchTarget.Waypoint -> {
                val waypoint = routeChange.second?.location ?: currentLocation
                fragment.selectOnMap(PlaceItem.ZoomLocationItem(waypoint), fragment.where)
            }
        }
        // Unlike the search and history paths, no section name is passed here.
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "${fragment.screenName}_${fragment.getTargetLabel(fragment.where)}_라이브지도",
                customProps = mapOf("type" to "mapbutton")
            )
        )
    }

}
