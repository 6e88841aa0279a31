/*
 * Centres the map on the current location, records it as the adjusted centre with the map as its
 * source, then sends an analytics event.
 */
package com.kakao.taxi.ui.pet.ui

import app.taxi.tiara.addNewTiaraEventWithSessionId
import com.kakao.taxi.ui.home.PlaceItem
import livedata.ext.awaitValue
import analytics2.AnalyticsEvent
internal suspend fun PetTaxiSearchFragment.showCurrentLocation() {
    val currentLocation = searchViewModel.currentLocations.awaitValue()
    mapController.center(currentLocation)
    // The zoom item is tagged with MAP as its source, so the view model sees this centre as coming
    // from the map.
    searchViewModel.changeAdjustCenter(PlaceItem.ZoomLocationItem(currentLocation, from = PlaceItem.PlaceSource.MAP))

    // Page and action names both start from baseScreenName, and the event carries category
    // live_map.
    val page = baseScreenName
    val action = baseScreenName + "_\ub300\ud615POI_\ud604\uc704\uce58\uc870\ud68c"
    val properties = mapOf("category" to "live_map")
    addNewTiaraEventWithSessionId(AnalyticsEvent.NewTiaraEvent(actionName = action, customProps = properties, customPageName = page))
}
