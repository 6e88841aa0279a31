/*
 * Centres the map on a picked history entry for the current target, then logs an analytics event
 * tagged as a history pick.
 */
package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.taxi.ui.home.PlaceItem
import app.taxi.tiara.addNewTiaraEventWithSessionId
import analytics2.AnalyticsEvent
suspend fun PetTaxiSearchFragment.historySearchTracking(history: SearchHistoryData) {
    adjustOnMap(
        source = PlaceItem.HistoryDataItem(history),
        target = where,
    )
    // The action name embeds the label of where, and the type prop separates history picks from
    // search picks.
    addNewTiaraEventWithSessionId(
        AnalyticsEvent.NewTiaraEvent(
            actionName = "${baseScreenName}_예약_검색_${getTargetLabel(where)}_라이브지도",
            customProps = mapOf("type" to "history"),
            customPageName = baseScreenName
        )
    )
}
