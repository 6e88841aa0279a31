/*
 * Turns the map's target point into a place item, selects it on the fragment and logs an event
 * tagged "mapbutton". Coordinates come from routeModel.targetLocation, with the route's current
 * locations filling any missing axis.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.locationsearch.model.Pointable
import livedata.ext.awaitValue
import analytics2.AnalyticsEvent
import app.taxi.tiara.addNewTiaraEventWithSessionId
private class MapTargetSelection(private val f: EditFragment) {

    suspend operator fun invoke() {

        // This is read before the target is checked, so it is awaited even when both target
        // coordinates are present.
        val loc = f.routeState.currentLocations.awaitValue()
        val targetLocation = f.routeModel.targetLocation
        // Missing target coordinates fall back to the current location
        val lat = targetLocation.latitude ?: loc.lat
        // Each axis falls back on its own. A target with latitude 37.5 but no longitude gives
        // Location(37.5, loc.lng).
        val lng = targetLocation.longitude ?: loc.lng
        val location = Location(lat, lng)

        f.selectTarget(
            when (targetLocation.source) {
                // Only a MAP_COMPLEX source keeps the target's name; every other source becomes an
                // unnamed ZoomLocationItem.
                Pointable.Source.MAP_COMPLEX -> PlaceItem.NamedLocationItem(location, targetLocation.name)
                else -> PlaceItem.ZoomLocationItem(location)
            }
        )

        val page = f.categoryTitle
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "${f.categoryTitle}_${f.itemLabel}_${f.targetLabel(f.where)}_\ub77c\uc774\ube0c\uc9c0\ub3c4",
                customProps = mapOf("type" to "mapbutton"),
                sectionName = page
            )
        )
    }
}
