package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import kotlin.Unit
import kotlin.jvm.functions.Function2

// 검색 결과 행 탭을 전달한다.
// Forwards a search result row tap to the callback.
internal class SearchResultClickForwarder(
    private val container: SearchResultContainerV2,
) : Function2<SearchResult, SearchTarget, Unit> {
    override fun invoke(
        result: SearchResult,
        target: SearchTarget,
    ) {
        // The SearchTarget argument is not forwarded; the listener receives only the result, and
        // without a listener nothing happens.
        container.onItemClickListener?.onClickSearchItem(result)
    }
}
