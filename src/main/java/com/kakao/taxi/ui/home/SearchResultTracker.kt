/*
 * Shares the history tracker's flow and action-name format, differing only in the item wrapped and
 * the search event type.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchResult
import analytics2.AnalyticsEvent
import app.taxi.tiara.addNewTiaraEventWithSessionId
/**
 * Selects a search result for fragment.where, then logs the choice.
 */
internal class SearchResultTracker(
    private val fragment: ReservationEditFragment,
    private val result: SearchResult
) {

    suspend fun track() {
        fragment.selectOnMap(
            place = PlaceItem.ResultItem(
                data = result
            ),
            target = fragment.where
        )
        // The event is sent only once selectOnMap completes, so a failed selection logs nothing.
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "${fragment.screenPrefix}_${fragment.getTargetLabel(fragment.where)}_라이브지도",
                customProps = mapOf(
                    "type" to "search"
                ),
                sectionName = fragment.screenPrefix
            )
        )
    }
}
