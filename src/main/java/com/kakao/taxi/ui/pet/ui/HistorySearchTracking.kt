package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.taxi.ui.home.PlaceItem
import app.sharing.tiara.TiaraTracker
import analytics2.AnalyticsEvent.TiaraEvent
suspend fun PetTaxiSearchFragment.historySearchTracking(history: SearchHistoryData) {
    driveTarget(
        choice = PlaceItem.HistoryDataItem(history),
        target = searchTarget,
    )
    // The label uses searchTarget as read after driveTarget returns; type "history" separates this
    // from search-result picks.
    TiaraTracker.addNewTiaraEventWithSessionId(
        TiaraEvent.TiaraEventBuilder(
            weblogName = "${baseScreenName}_예약_검색_${getTargetLabel(searchTarget)}_라이브지도",
            eventProperty = mapOf("type" to "history"),
            baseScreen = baseScreenName
        )
    )
}
