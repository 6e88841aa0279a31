package com.kakao.t.library.placesearch.ui.widget

import kotlin.jvm.functions.Function2
import favorite.RecommendPlace

// 추천 항목의 지도 버튼 클릭을 전달한다.
// Forwards a map-button tap on a recommendation item to the callback.
internal class RecommendMapClickForwarder(
    private val container: SearchResultContainerV2,
) : Function2<Int, RecommendPlace, Unit> {
    override fun invoke(position: Int, item: RecommendPlace) {
        // Ignored when onItemClickListener is null; the position and item pass through unchanged.
        container.onItemClickListener?.onClickRecommendMap(position, item)
    }
}
