package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.core.model.SearchTarget
import com.kakao.taxi.ui.home.PlaceItem
import livedata.LiveDataAwaiter
import analytics2.AnalyticsEvent.TiaraEvent
import app.sharing.tiara.TiaraTracker
internal class RouteChangeTracker(private val fragment: PetTaxiSearchFragment) {

    /**
     * Suspends until a current location exists, since it is the fallback whenever the route change
     * or its endpoint is absent.
     */
    suspend fun invoke() {
        val currentLocation = LiveDataAwaiter.awaitValue(fragment.searchViewModel.currentLocation)
        val routeChange = fragment.searchViewModel.routeChange.value
        // With no route change, the adjust screen opens at the current location for any target.
        if (routeChange == null) {
            fragment.showLocationAdjust(
                PlaceItem.ZoomLocationItem(currentLocation),
                fragment.searchTarget
            )
        } else {
            // Origin uses the route's start; waypoints and destination use its end
            when (fragment.searchTarget) {
                SearchTarget.Origin -> {
                    val routeChangeSource = routeChange.first
                    // A route start without a location falls back to the current location.
                    val openModel = routeChangeSource?.location ?: currentLocation
                    fragment.showLocationAdjust(
                        PlaceItem.ZoomLocationItem(openModel),
                        fragment.searchTarget
                    )
                }

                is SearchTarget.Waypoint -> {
                    val routeChangeSource = routeChange.second
                    val openModel = routeChangeSource?.location ?: currentLocation
                    fragment.showLocationAdjust(
                        PlaceItem.ZoomLocationItem(openModel),
                        fragment.searchTarget
                    )
                }

                SearchTarget.Destination -> {
                    val routeChangeSource = routeChange.second
                    val openModel = routeChangeSource?.location ?: currentLocation
                    fragment.showLocationAdjust(
                        PlaceItem.ZoomLocationItem(openModel),
                        fragment.searchTarget
                    )
                }

                else -> Unit
            }
        }
        // Logged after the branch, so the event fires for every target, even ones that open no
        // adjust screen.
        TiaraTracker.addNewTiaraEventWithSessionId(
            TiaraEvent.TiaraEventBuilder(
                eventName = fragment.baseScreenName + "_" + "예약_검색_${fragment.getTargetLabel(
                    fragment.searchTarget
                )}_라이브지도",
                meta = mapOf("type" to "mapbutton"),
                viewName = fragment.baseScreenName
            )
        )
    }
}
