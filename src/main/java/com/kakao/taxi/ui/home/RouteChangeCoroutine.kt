/*
 * Centers the map for the current search target on a point from the pending route change, then
 * logs a live-map analytics event. It suspends until the current locations emit a value, and uses
 * that location whenever the route or its chosen end is null.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget
import analytics2.AnalyticsEvent
import livedata.ext.awaitValue
import app.taxi.tiara.addNewTiaraEventWithSessionId
internal suspend fun ReservationEditFragment.applyRouteChange() {
    val currentLocation: Location = placeViewModel.currentLocations.awaitValue()

    val route = placeViewModel.routeChange.value

    if (route == null) {
        selectOnMap(PlaceItem.ZoomLocationItem(currentLocation), where)
    } else when (where) {
        SearchTarget.Origin -> {
            // Origin reads the first element of the route pair.
            val o = route.first?.location ?: currentLocation
            selectOnMap(PlaceItem.ZoomLocationItem(o), where)
        }
        SearchTarget.Destination -> {
            val d = route.second?.location ?: currentLocation
            selectOnMap(PlaceItem.ZoomLocationItem(d), where)
        }
        is SearchTarget.Waypoint -> {
            val w = route.second?.location ?: currentLocation
            selectOnMap(PlaceItem.ZoomLocationItem(w), where)
        }
    }

    val screen = screenPrefix
    // The event name joins the screen prefix with the target's label.
    addNewTiaraEventWithSessionId(
        AnalyticsEvent.NewTiaraEvent(
            "${screenPrefix}_${getTargetLabel(where)}_라이브지도",
            customProps = mapOf(
                "type" to "mapbutton"
            ),
            sectionName = screen
        )
    )
}
