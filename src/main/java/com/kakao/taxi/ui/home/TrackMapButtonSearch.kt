package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import analytics2.AnalyticsEvent.TiaraEvent
import kotlinx.coroutines.CoroutineScope
import livedata.ext.awaitValue
import app.taxi.tiara.addNewTiaraEventWithSessionId
/**
 * Reads the current location first because it is the fallback for both route points and for the
 * no-route case.
 */
internal fun SearchFragment.trackMapButtonSearch(): suspend CoroutineScope.() -> Unit = {
    val currentLocation = homeViewModel.currentLocation.awaitValue()
    val routeChange = homeViewModel.routeChange.value
    if (routeChange != null) {
        // Uses the route point of the target, falling back to the current location.
        when (searchTarget) {
            SearchTarget.Origin -> {
                val location = routeChange.first?.location ?: currentLocation
                searchLocation(PlaceItem.ZoomLocationItem(location), searchTarget)
            }
            SearchTarget.Destination -> {
                val location = routeChange.second?.location ?: currentLocation
                searchLocation(PlaceItem.ZoomLocationItem(location), searchTarget)
            }
            else -> {}
        }
    } else {
        // No route change yet: search at the current location for whichever target is active.
        searchLocation(PlaceItem.ZoomLocationItem(currentLocation), searchTarget)
    }
    val pageName = screenName
    val actionName = screenName + "_\uac80\uc0c9_" + targetLabel(searchTarget) + "_\ub77c\uc774\ube0c\uc9c0\ub3c4"
    addNewTiaraEventWithSessionId(
        TiaraEvent.TiaraEventBuilder(actionName, customProps = mapOf("type" to "mapbutton"), page = pageName)
    )
}
