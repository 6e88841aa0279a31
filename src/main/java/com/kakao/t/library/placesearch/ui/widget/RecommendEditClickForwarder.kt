package com.kakao.t.library.placesearch.ui.widget

import kotlin.Unit
import kotlin.jvm.functions.Function0

// 추천 헤더의 편집 버튼 클릭을 전달한다.
// Forwards the edit button tap from the recommendation header to the callback.
internal class RecommendEditClickForwarder(
    private val container: SearchResultContainerV2,
) : Function0<Unit> {
    override fun invoke() {
        // Does nothing while onItemClickListener is null; the tap carries no position or item.
        container.onItemClickListener?.onClickRecommendEdit()
    }
}
