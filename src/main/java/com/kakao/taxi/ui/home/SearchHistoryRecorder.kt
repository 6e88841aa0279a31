/*
 * Applies a search history entry to the fragment's current search target. It then sends an
 * analytics event whose action name joins the page name with the target label, with the type set
 * to history.
 */
package com.kakao.taxi.ui.home

import analytics2.AnalyticsEvent
import com.kakao.t.library.searchhistory.SearchHistoryData
import app.taxi.tiara.addNewTiaraEventWithSessionId
class SearchHistoryRecorder(
    private val fragment: SearchFragment,
    private val data: SearchHistoryData
) {

    suspend operator fun invoke() {
        fragment.applySelection(PlaceItem.HistoryDataItem(data), fragment.searchTarget())
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
                actionName = fragment.pageName() + "_검색_" + fragment.getTargetLabel(fragment.searchTarget()) + "_라이브지도",
                eventMetas = mapOf("type" to "history"),
                customPageName = fragment.pageName()
            )
        )
    }
}
