/*
 * Awaits the current location and builds a place from the route's target, using current
 * coordinates for any missing latitude or longitude. It passes the place to selectTarget and then
 * logs a live-map button event.
 */
package com.kakao.taxi.ui.home

import analytics2.AnalyticsEvent
import app.taxi.tiara.addNewTiaraEventWithSessionId
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.locationsearch.model.Pointable
import livedata.ext.awaitValue

internal suspend fun targetLocationCoroutine(fragment: EditFragment) {
    val currentLatLng = fragment.routeState.currentLocations.awaitValue()

    val targetLocation = fragment.routeModel.targetLocation
    // Missing target coordinates fall back to the current location.
    val place = Location(
        targetLocation.latitude ?: currentLatLng.lat,
        targetLocation.longitude ?: currentLatLng.lng,
    )
    // Only MAP_COMPLEX targets keep their name; other targets become an unnamed zoom item.
    val item = if (targetLocation.source == Pointable.Source.MAP_COMPLEX) {
        PlaceItem.NamedLocationItem(
            data = place,
            name = targetLocation.name,
        )
    } else {
        PlaceItem.ZoomLocationItem(
            data = place,
        )
    }
    fragment.selectTarget(item)

    // Example: category A, item B and target log name C give A_B_C_라이브지도.
    val pageName = fragment.categoryTitle + "_" + fragment.itemLabel + "_" + fragment.targetLogName(fragment.where) + "_라이브지도"
    val eventProps = mapOf("type" to "mapbutton")
    addNewTiaraEventWithSessionId(
        event = AnalyticsEvent.NewTiaraEvent(
            actionName = pageName,
            sectionName = fragment.categoryTitle,
            customProps = eventProps,
        ),
    )
}
