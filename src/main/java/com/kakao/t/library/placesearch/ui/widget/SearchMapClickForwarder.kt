package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import kotlin.Unit
import kotlin.jvm.functions.Function2

// 검색 결과의 지도 버튼 클릭을 전달한다.
// Forwards a search-result map-button tap to the callback.
internal class SearchMapClickForwarder(
    private val container: SearchResultContainerV2,
) : Function2<SearchResult, SearchTarget, Unit> {
    override fun invoke(
        result: SearchResult,
        target: SearchTarget,
    ) {
        // Only the result is forwarded; the target is discarded, and a null listener makes the tap
        // a no-op.
        container.onItemClickListener?.onClickSearchMap(result)
    }
}
