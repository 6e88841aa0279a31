/*
 * Centers the map on the current location once currentLocations yields a value, then records it as
 * the adjust-center with a MAP source. The class serves ReservationEditFragment and also logs an
 * analytics event; the extension serves SearchFragment and logs nothing.
 */
package com.kakao.taxi.ui.home

import analytics2.AnalyticsEvent
import livedata.ext.awaitValue
import app.taxi.tiara.addNewTiaraEventWithSessionId
internal class CenterOnCurrentLocation(private val fragment: ReservationEditFragment) {

    suspend operator fun invoke() {
        fragment.placeViewModel.currentLocations.awaitValue().let { currentLocation ->
            fragment.mapController.center(currentLocation)
            fragment.placeViewModel.changeAdjustCenter(PlaceItem.ZoomLocationItem(currentLocation, from = PlaceItem.PlaceSource.MAP))
            // The event name is the fragment's screen name followed by a fixed suffix, so each
            // screen gets its own event.
            val eventName = "${fragment.screenName}_대형POI_현위치조회"
            // addNewTiaraEventWithSessionId adds the taxi home session id to the event.
            addNewTiaraEventWithSessionId(AnalyticsEvent.NewTiaraEvent(eventName, eventMetas = mapOf("category" to "live_map")))
        }
    }
}

suspend fun SearchFragment.centerOnCurrentLocation() {
    val current = viewModel.currentLocations.awaitValue()

    mapView.center(current)
    viewModel.changeAdjustCenter(
        source = PlaceItem.ZoomLocationItem(current, from = PlaceItem.PlaceSource.MAP)
    )
}
