package com.kakao.taxi.ui.home

import analytics2.AnalyticsEvent
import livedata.ext.awaitValue
import app.taxi.tiara.addNewTiaraEventWithSessionId
internal class CenterOnCurrentLocation(private val fragment: ReservationEditFragment) {

    suspend operator fun invoke() {
        fragment.viewModel.currentLocation.awaitValue().let { currentLocation ->
            fragment.mapController.center(currentLocation)
            // Tagged with source MAP, not CURRENT_LOCATION, even though the location is the
            // current one.
            fragment.viewModel.changeAdjustCenter(PlaceItem.ZoomLocationItem(currentLocation, source = PlaceItem.PlaceSource.MAP))
            val sessionId = fragment.sessionId
            // The name depends on the screen: a screenName of "home" gives "home_대형POI_현위치조회".
            val eventName = "${fragment.screenName}_대형POI_현위치조회"
            addNewTiaraEventWithSessionId(AnalyticsEvent.Action(eventName, meta = mapOf("category" to "live_map"), sessionId = sessionId))
        }
    }
}
