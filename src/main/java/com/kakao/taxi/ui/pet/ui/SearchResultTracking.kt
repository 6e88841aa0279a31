package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.core.model.SearchResult
import com.kakao.taxi.ui.home.PlaceItem
import app.sharing.tiara.TiaraTracker
import analytics2.AnalyticsEvent.TiaraEvent
suspend fun PetTaxiSearchFragment.searchResultTracking(result: SearchResult) {
    driveTarget(
        choice = PlaceItem.ResultItem(result),
        target = searchTarget,
    )
    // Same event name as history picks; only type "search" tells them apart.
    TiaraTracker.addNewTiaraEventWithSessionId(
        TiaraEvent.TiaraEventBuilder(
            weblogName = "${baseScreenName}_예약_검색_${getTargetLabel(searchTarget)}_라이브지도",
            eventProperty = mapOf("type" to "search"),
            baseScreen = baseScreenName
        )
    )
}
