/*
 * Centres the map on a search result for the current target, then logs an analytics event whose
 * type prop marks it as a search pick.
 */
package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.core.model.SearchResult
import com.kakao.taxi.ui.home.PlaceItem
import app.taxi.tiara.addNewTiaraEventWithSessionId
import analytics2.AnalyticsEvent
suspend fun PetTaxiSearchFragment.searchResultTracking(result: SearchResult) {
    adjustOnMap(
        source = PlaceItem.ResultItem(result),
        target = where,
    )
    addNewTiaraEventWithSessionId(
        AnalyticsEvent.NewTiaraEvent(
            actionName = "${baseScreenName}_예약_검색_${getTargetLabel(where)}_라이브지도",
            customProps = mapOf("type" to "search"),
            customPageName = baseScreenName
        )
    )
}
