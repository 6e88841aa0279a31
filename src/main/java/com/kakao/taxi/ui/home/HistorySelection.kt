/*
 * Selects a search-history entry as the edit target and then logs an analytics event tagged
 * "history". The event name joins the fragment's category title, item label and target label.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.searchhistory.SearchHistoryData
import analytics2.AnalyticsEvent
import app.taxi.tiara.addNewTiaraEventWithSessionId
private class HistorySelection(
    private val f: EditFragment,
    private val data: SearchHistoryData,
) {

    suspend operator fun invoke() {

        // The event is sent only after selectTarget returns; if it throws, nothing is logged.
        f.selectTarget(PlaceItem.HistoryDataItem(data))

        val page = f.categoryTitle
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "${f.categoryTitle}_${f.itemLabel}_${f.targetLabel(f.where)}_\ub77c\uc774\ube0c\uc9c0\ub3c4",
                customProps = mapOf("type" to "history"),
                sectionName = page
            )
        )
    }
}
