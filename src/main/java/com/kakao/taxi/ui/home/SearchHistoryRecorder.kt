package com.kakao.taxi.ui.home

import analytics2.AnalyticsEvent.TiaraEvent
import com.kakao.t.library.searchhistory.SearchHistoryData
import app.sharing.tiara.TiaraTracker
class SearchHistoryRecorder(
    private val fragment: SearchFragment,
    private val data: SearchHistoryData
) {

    /**
     * Applies the history entry to the current search target, then logs a history-type event
     * labelled with that target.
     */
    suspend operator fun invoke() {
        fragment.applyTargetSearch(PlaceItem.HistoryDataItem(data), fragment.searchTarget)
        TiaraTracker.addNewTiaraEventWithSessionId(
            TiaraEvent.TiaraEventBuilder(
                eventName = fragment.title + "_검색_" + fragment.getTargetLabel(fragment.searchTarget) + "_라이브지도",
                props = mapOf("type" to "history"),
                screenName = fragment.title
            )
        )
    }
}
