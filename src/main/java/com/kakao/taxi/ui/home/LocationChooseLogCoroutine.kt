/*
 * Runs when a frequently-called place is picked. It first calls handleFrequentLocation with
 * location, then logs a Tiara event only if selectedLocation differs from the current route
 * origin.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import analytics2.AnalyticsEvent
import app.taxi.tiara.addNewTiaraEventWithSessionId

internal fun SearchFragment.LocationChooseLogCoroutine(
    location: Location,
    selectedLocation: Location
) {
    handleFrequentLocation(location)
    // With no route value the origin is null, so the check passes and both origin fields log the
    // text "null".
    val location1 = viewModel.routeChange.value?.first?.location
    if (location1 != selectedLocation) {
        val eventName = pageName() + "_홈_자주호출한위치선택"
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
            actionName = eventName,
            customProps = mapOf("type" to "choose"),
            eventMetas = mapOf(
                "frequently_x" to selectedLocation.lng.toString(),
                "frequently_y" to selectedLocation.lat.toString(),
                "origin_y" to location1?.lat.toString(),
                "origin_x" to location1?.lng.toString()
            ),
            sectionName = pageName()
            )
        )
    }
}
