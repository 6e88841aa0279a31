/*
 * Applies a search history entry as the selection for the fragment's current search target, then
 * logs an analytics event with the type "history".
 */
package com.kakao.taxi.ui.home

import analytics2.AnalyticsEvent
import com.kakao.t.library.searchhistory.SearchHistoryData
import kotlinx.coroutines.CoroutineScope
import app.taxi.tiara.addNewTiaraEventWithSessionId

internal class SearchHistoryEventCoroutine(
    private val fragment: SearchFragment,
    private val data: SearchHistoryData
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.applySelection(PlaceItem.HistoryDataItem(data), fragment.searchTarget())
        val page = fragment.pageName()
        // This name is built the same way as the map button event's name, so only the type
        // property separates the two events.
        val actionName = fragment.pageName() + "_\uac80\uc0c9_" +
            fragment.targetName(fragment.searchTarget()) + "_\ub77c\uc774\ube0c\uc9c0\ub3c4"
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(actionName, customProps = mapOf("type" to "history"), sectionName = page)
        )
    }
}
