/*
 * Applies the search result as the selection for the current search target. It then logs a TIARA
 * event of type search, whose action name joins the page name, the target's name and a fixed
 * live-map suffix.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchResult
import analytics2.AnalyticsEvent
import app.taxi.tiara.addNewTiaraEventWithSessionId
/*
    publicInterface:
        - fun invoke(): 검색 결과를 설정하고 TIARA 로깅/탐색 로직을 수행합니다.
*/
internal class SearchLogCoroutine(
    private val fragment: SearchFragment, private val result: SearchResult
) {
    suspend operator fun invoke() {
        fragment.applySelection(PlaceItem.ResultItem(result), fragment.searchTarget())

        val scrnPrefix = fragment.pageName()
        // scrnPrefix serves as the custom page name, while the action name calls pageName again
        // and appends the target name.
        val actionName = "${fragment.pageName()}_검색_${fragment.targetName(fragment.searchTarget())}_라이브지도"
        addNewTiaraEventWithSessionId(
            AnalyticsEvent.NewTiaraEvent(
                actionName,
                eventMetas = mapOf("type" to "search"),
                customPageName = scrnPrefix
            )
        )
    }
}
