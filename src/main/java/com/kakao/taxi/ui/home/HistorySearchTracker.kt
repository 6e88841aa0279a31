/*
 * Selects a search-history entry on the map for the fragment's current target, then logs an
 * analytics event whose type is history.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.searchhistory.SearchHistoryData
import analytics2.AnalyticsEvent
import app.taxi.tiara.addNewTiaraEventWithSessionId
internal class HistorySearchTracker(
    private val fragment: ReservationEditFragment,
    private val data: SearchHistoryData
) {

    suspend fun track() {
        fragment.selectOnMap(
            place = PlaceItem.HistoryDataItem(
                data = data
            ),
            target = fragment.where
        )
        // Logged only after the suspending selectOnMap returns; if it throws, no event is sent.
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "${fragment.screenPrefix}_${fragment.getTargetLabel(fragment.where)}_라이브지도",
                customProps = mapOf(
                    "type" to "history"
                ),
                sectionName = fragment.screenPrefix
            )
        )
    }
}
