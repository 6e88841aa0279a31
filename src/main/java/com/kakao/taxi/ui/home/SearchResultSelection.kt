package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchResult
import analytics2.AnalyticsEvent
import app.taxi.tiara.addNewTiaraEventWithSessionId
private class SearchResultSelection(
    private val f: EditFragment,
    private val result: SearchResult,
) {

    suspend operator fun invoke() {

        // State is updated first, so the event below is logged only after updateAdjustState
        // returns.
        f.selectTarget(PlaceItem.ResultItem(result))

        val page = f.categoryTitle
        // Same log code as the other selections; only the "search" type tells them apart.
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "${f.categoryTitle}_${f.itemLabel}_${f.targetLabel(f.where)}_\ub77c\uc774\ube0c\uc9c0\ub3c4",
                customProps = mapOf("type" to "search"),
                sectionName = page
            )
        )
    }
}
