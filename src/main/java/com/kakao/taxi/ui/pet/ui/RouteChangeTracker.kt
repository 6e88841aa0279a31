/*
 * Recenters the map for the fragment's current search target, then logs a live-map button
 * analytics event. It suspends until a current location exists, reads the route change without
 * waiting, and falls back to the current location when there is no route change or the chosen
 * endpoint has no location. Targets other than origin, waypoint or destination skip the map move
 * but still log the event.
 */
package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.core.model.SearchTarget
import com.kakao.taxi.ui.home.PlaceItem
import livedata.ext.awaitValue
import analytics2.AnalyticsEvent
import app.taxi.tiara.addNewTiaraEventWithSessionId
internal class RouteChangeTracker(private val fragment: PetTaxiSearchFragment) {

    suspend fun invoke() {
        val currentLocation = fragment.searchViewModel.currentLocations.awaitValue()
        // This is read with .value rather than awaited, so an unset route change takes the null
        // branch at once.
        val routeChange = fragment.searchViewModel.routeChange.value
        if (routeChange == null) {
            fragment.adjustOnMap(
                PlaceItem.ZoomLocationItem(currentLocation),
                fragment.where
            )
        } else {
            // Origin uses the route's start; waypoints and destination use its end
            when (fragment.where) {
                SearchTarget.Origin -> {
                    val routeChangeSource = routeChange.first
                    // A null first element or a null location falls back to the current location.
                    val openModel = routeChangeSource?.location ?: currentLocation
                    fragment.adjustOnMap(
                        PlaceItem.ZoomLocationItem(openModel),
                        fragment.where
                    )
                }

                is SearchTarget.Waypoint -> {
                    val routeChangeSource = routeChange.second
                    val openModel = routeChangeSource?.location ?: currentLocation
                    fragment.adjustOnMap(
                        PlaceItem.ZoomLocationItem(openModel),
                        fragment.where
                    )
                }

                SearchTarget.Destination -> {
                    val routeChangeSource = routeChange.second
                    val openModel = routeChangeSource?.location ?: currentLocation
                    fragment.adjustOnMap(
                        PlaceItem.ZoomLocationItem(openModel),
                        fragment.where
                    )
                }

                else -> Unit
            }
        }
        // The action name joins the base screen name, fixed segments and the target label with
        // underscores, and the page name is the base screen name.
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
                actionName = fragment.baseScreenName + "_" + "예약_검색_${fragment.getTargetLabel(
                    fragment.where
                )}_라이브지도",
                customProps = mapOf("type" to "mapbutton"),
                customPageName = fragment.baseScreenName
            )
        )
    }
}
