/*
 * Waits for the current location, centers the map on it, reports it as a map-sourced zoom item,
 * then logs an analytics event.
 */
package com.kakao.taxi.ui.home

import livedata.ext.awaitValue
import analytics2.AnalyticsEvent
import app.taxi.tiara.addNewTiaraEventWithSessionId
private class LiveLocationCenterJob(private val fragment: ReservationEditFragment) {

    suspend fun run() {
        fragment.run {
            // Suspends until currentLocations holds a value, so nothing below runs without a
            // location.
            val location = placeViewModel.currentLocations.awaitValue()
            mapController.center(location)
            placeViewModel.changeAdjustCenter(
                PlaceItem.ZoomLocationItem(
                    data = location,
                    from = PlaceItem.PlaceSource.MAP
                )
            )
            // The action name is the screen prefix plus a fixed suffix, and the same prefix is the
            // page name.
            val screenName = "${screenPrefix}_대형POI_현위치조회"
            val params = mapOf("category" to "live_map")
            addNewTiaraEventWithSessionId(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = screenName,
                    eventMetas = params,
                    customPageName = screenPrefix
                )
            )
        }
    }
}
