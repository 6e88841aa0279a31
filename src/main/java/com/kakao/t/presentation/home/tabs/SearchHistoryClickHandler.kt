/*
 * Handles a tap on a search history row. It sends two analytics events, one for the clicked row
 * and one for the destination-set source. It then opens the destination built from the history
 * data.
 */
package com.kakao.t.presentation.home.tabs

import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.presentation.home.HomeViewModel
import analytics2.AnalyticsEvent
import analytics2.logTiara

internal class SearchHistoryClickHandler(private val fragment: HomeTabMainFragment) :
    Function2<SearchHistoryData, Int, Unit> {
    override fun invoke(data: SearchHistoryData, position: Int) {
        // The position is zero-based, so the first row logs id "1".
        fragment.tiaraTracker.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                "홈_메인_통합검색_최근이력클릭",
                mapOf("usergroup" to fragment.userGroup()),
                mapOf("id" to "${position + 1}"),
                "홈_메인"
            )
        )
        // This uses the same event name as preset searches and is told apart by the id "history".
        fragment.tiaraTracker.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                "홈_메인_통합검색_도착지설정",
                mapOf("usergroup" to fragment.userGroup()),
                mapOf("id" to "history"),
                "홈_메인"
            )
        )
        fragment.homeViewModel.openBelveRo(
            HomeViewModel.FixDestinationEvent.FixDestinationFromHistory(data)
        )
    }
}
