package com.kakao.taxi.ui.home

import analytics2.AnalyticsEvent
import com.kakao.t.library.core.model.SearchTarget
import kotlinx.coroutines.CoroutineScope
import livedata.ext.awaitValue
import app.taxi.tiara.addNewTiaraEventWithSessionId
/**
 * Opens the map picker for the current target, centred on an endpoint of the pending route change
 * or on the current location.
 */
internal class RouteChangeTrackingCoroutine(
    private val fragment: ReservationEditFragment
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val currentLocation = fragment.viewModel.currentLocation.awaitValue()
        // Read once and not awaited: null means no route change, so the picker starts at the
        // current location.
        val routeChange = fragment.viewModel.routeChange.value
        if (routeChange == null) {
            fragment.awaitPlaceSelection(PoiDetailState.CoordinateSelection(currentLocation), fragment.where2)
        } else when (fragment.where2) {
            SearchTarget.Origin -> {
                // A pair side without a location falls back to the current location.
                val origin = routeChange.first?.location ?: currentLocation
                fragment.awaitPlaceSelection(PoiDetailState.CoordinateSelection(origin), fragment.where2)
            }
            SearchTarget.Destination -> {
                val destination = routeChange.second?.location ?: currentLocation
                fragment.awaitPlaceSelection(PoiDetailState.CoordinateSelection(destination), fragment.where2)
            }
            is SearchTarget.Waypoint -> {
                val waypoint = routeChange.second?.location ?: currentLocation
                fragment.awaitPlaceSelection(PoiDetailState.CoordinateSelection(waypoint), fragment.where2)
            }
        }
        // Logged only after awaitPlaceSelection returns, with type "mapbutton".
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.TiaraEvent(
                action = "${fragment.screenName}_${fragment.getTargetLabel(fragment.where2)}_라이브지도",
                properties = mapOf("type" to "mapbutton"),
                sessionId = fragment.sessionId
            )
        )
    }

}
