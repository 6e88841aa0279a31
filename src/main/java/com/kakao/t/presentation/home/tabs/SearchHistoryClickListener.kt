/*
 * Handles a tap on a recent search entry by logging two analytics events and then asking the view
 * model to open the destination flow fixed to that entry.
 */
package com.kakao.t.presentation.home.tabs

import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.presentation.home.HomeViewModel
import analytics2.AnalyticsEvent
import analytics2.logTiara

class SearchHistoryClickListener(private val fragment: HomeTabMainFragment) : Function2<SearchHistoryData, Int, Unit> {
    override fun invoke(item: SearchHistoryData, index: Int) {
        // The id is the 1-based index, so the first row (index 0) logs "1".
        fragment.tiaraTracker.logTiara(AnalyticsEvent.NewTiaraEvent("홈_메인_통합검색_최근이력클릭", eventMetas = mapOf("id" to (index + 1).toString()),
            customPageName = "홈_메인"))
        fragment.tiaraTracker.logTiara(AnalyticsEvent.NewTiaraEvent("홈_메인_통합검색_도착지설정", eventMetas = mapOf("id" to "history"),
            customPageName = "홈_메인"))
        fragment.homeViewModel.openBelveRo(HomeViewModel.FixDestinationEvent.FixDestinationFromHistory(item))
    }
}
