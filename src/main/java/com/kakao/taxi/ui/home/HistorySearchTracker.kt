package com.kakao.taxi.ui.home

import com.kakao.t.library.searchhistory.SearchHistoryData
import analytics2.AnalyticsEvent.TiaraEvent
import app.sharing.tiara.TiaraTracker
/**
 * Selects a history entry, then logs the choice.
 */
internal class HistorySearchTracker(
    private val fragment: ReservationEditFragment,
    private val data: SearchHistoryData
) {

    suspend fun track() {
        fragment.selectLocation(
            locationSource = PlaceItem.HistoryDataItem(
                data = data
            ),
            target = fragment.where2
        )
        // Logged only after selectLocation returns, so a throw there records no event. The
        // "history" type tells these events apart from search-result ones.
        TiaraTracker.addNewTiaraEventWithSessionId(
            builder = TiaraEvent.TiaraEventBuilder(
                action = "${fragment.screenPrefix}_${fragment.getTargetLabel(fragment.where2)}_라이브지도",
                referer = fragment.screenPrefix,
                properties = mapOf(
                    "type" to "history"
                )
            )
        )
    }
}
