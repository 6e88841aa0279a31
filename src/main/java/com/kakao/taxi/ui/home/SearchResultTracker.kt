package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchResult
import analytics2.AnalyticsEvent.TiaraEvent
import app.sharing.tiara.TiaraTracker
/**
 * Selects a search result for fragment.where2, then logs the choice.
 */
internal class SearchResultTracker(
    private val fragment: ReservationEditFragment,
    private val result: SearchResult
) {

    suspend fun track() {
        fragment.selectLocation(
            locationSource = PlaceItem.ResultItem(
                searchResult = result
            ),
            target = fragment.where2
        )
        // The action joins the screen prefix, the label of where2 and a fixed suffix. The "search"
        // type tells these events apart from history ones.
        TiaraTracker.addNewTiaraEventWithSessionId(
            builder = TiaraEvent.TiaraEventBuilder(
                action = "${fragment.screenPrefix}_${fragment.getTargetLabel(fragment.where2)}_라이브지도",
                referer = fragment.screenPrefix,
                properties = mapOf(
                    "type" to "search"
                )
            )
        )
    }
}
