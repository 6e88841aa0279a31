/*
 * Builds a suspend block that waits for the current location, applies a ZoomLocationItem to the
 * active search target, then logs an analytics event.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import analytics2.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import livedata.ext.awaitValue
import app.taxi.tiara.addNewTiaraEventWithSessionId
/**
 * routeChange is read once without waiting, so a null value at that moment takes the
 * current-location branch.
 */
internal fun SearchFragment.trackMapButtonSearch(): suspend CoroutineScope.() -> Unit = {
    val currentLocation = searchViewModel.currentLocations.awaitValue()
    val routeChange = searchViewModel.routeChange.value
    if (routeChange != null) {
        // Uses the route point of the target, falling back to the current location.
        when (searchTarget()) {
            SearchTarget.Origin -> {
                val location = routeChange.first?.location ?: currentLocation
                applySelection(PlaceItem.ZoomLocationItem(location), searchTarget())
            }
            // With a route change, a target other than Origin or Destination gets no selection,
            // but the event is still logged.
            SearchTarget.Destination -> {
                val location = routeChange.second?.location ?: currentLocation
                applySelection(PlaceItem.ZoomLocationItem(location), searchTarget())
            }
            else -> {}
        }
    } else {
        applySelection(PlaceItem.ZoomLocationItem(currentLocation), searchTarget())
    }
    val page = pageName()
    val actionName = pageName() + "_\uac80\uc0c9_" + targetName(searchTarget()) + "_\ub77c\uc774\ube0c\uc9c0\ub3c4"
    addNewTiaraEventWithSessionId(
        AnalyticsEvent.NewTiaraEvent(actionName, customProps = mapOf("type" to "mapbutton"), sectionName = page)
    )
}
