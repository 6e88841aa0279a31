package com.kakao.t.library.placesearch.ui.widget

import kotlin.Unit
import kotlin.jvm.functions.Function0

// 최근 검색어 헤더의 편집 버튼 클릭을 전달한다.
// Forwards the edit button tap from the recent-search header to the callback.
internal class HistoryEditClickForwarder(
    private val container: SearchResultContainerV2,
) : Function0<Unit> {
    override fun invoke() {
        // Dropped when onItemClickListener is null; no position or item is passed.
        container.onItemClickListener?.onClickHistoryEdit()
    }
}
