package com.kakao.t.presentation.home.tabs

import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.presentation.home.HomeViewModel
import tiara.TiaraEvent
import tiara.logTiara

class SearchHistoryClickListener(private val fragment: HomeTabMainFragment) : Function2<SearchHistoryData, Int, Unit> {
    override fun invoke(item: SearchHistoryData, index: Int) {
        // Logs the 1-based history position, so index 0 is logged as "1".
        fragment.tiaraTracker.logTiara(TiaraEvent.TiaraEventBuilder("홈_메인_통합검색_최근이력클릭", id = mapOf("id" to (index + 1).toString()),
            clickAccessLayer = "홈_메인"))
        // The destination is logged as "history" under the same event name that preset picks use.
        fragment.tiaraTracker.logTiara(TiaraEvent.TiaraEventBuilder("홈_메인_통합검색_도착지설정", id = mapOf("id" to "history"),
            clickAccessLayer = "홈_메인"))
        fragment.homeViewModel.openBelveRo(HomeViewModel.BelveRoRequest.History(item))
    }
}
