/*
 * Passes a chosen search result to place selection for the current search target, then logs a live
 * map analytics event.
 */
package com.kakao.taxi.ui.home

import analytics2.AnalyticsEvent
import com.kakao.t.library.core.model.SearchResult
import app.taxi.tiara.addNewTiaraEventWithSessionId
suspend fun SearchFragment.selectSearchResult(
    result: SearchResult
) {
    // The event below is sent only after this suspending selection returns; if it throws, nothing
    // is logged.
    awaitPlaceSelection(
        source = PlaceItem.ResultItem(
            data = result
        ),
        where = searchTarget()
    )

    // Live map search event, tagged with the current screen and search target
    val screenName = screenTag
    val eventName = "${screenTag}_검색_${getTargetLabel(searchTarget())}_라이브지도"
    val props = mapOf("type" to "search")
    addNewTiaraEventWithSessionId(
        AnalyticsEvent.NewTiaraEvent(
            actionName = eventName,
            eventMetas = props,
            customPageName = screenName,
        )
    )
}
