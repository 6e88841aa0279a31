package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.searchhistory.RouteHistoryData
import kotlin.Unit
import kotlin.jvm.functions.Function2

// 경로 기록 항목 탭을 전달한다.
// Forwards a route-history item tap to the callback.
internal class RouteHistoryClickForwarder(
    private val container: SearchResultContainerV2,
) : Function2<Int, RouteHistoryData, Unit> {
    override fun invoke(position: Int, item: RouteHistoryData) {
        // The position and route entry go to the listener unchanged; nothing happens without a
        // listener.
        container.onItemClickListener?.onClickRouteHistoryItem(position, item)
    }
}
