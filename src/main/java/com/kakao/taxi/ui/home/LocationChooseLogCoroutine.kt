package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import tiara.TiaraTracker2

internal fun SearchFragment.LocationChooseLogCoroutine(
    location: Location,
    selectedLocation: Location
) {
    showFrequentLocationPopup(location)
    val location1 = navigator.routeChange.value?.first?.location
    // Logs only when the selected location differs from the current origin. x is longitude and y
    // latitude; a missing origin logs "null".
    if (location1 != selectedLocation) {
        val eventName = title + "_홈_자주호출한위치선택"
        TiaraTracker2.addNewTiaraEventWithSessionId(
            title,
            eventName,
            mapOf("type" to "choose"),
            mapOf(
                "frequently_x" to selectedLocation.lng.toString(),
                "frequently_y" to selectedLocation.lat.toString(),
                "origin_y" to location1?.lat.toString(),
                "origin_x" to location1?.lng.toString()
            )
        )
    }
}
