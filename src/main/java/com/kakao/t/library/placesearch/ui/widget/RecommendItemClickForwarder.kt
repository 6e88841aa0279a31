package com.kakao.t.library.placesearch.ui.widget

import kotlin.jvm.functions.Function2
import favorite.RecommendPlace

// 추천 항목 클릭을 전달한다.
// Forwards a recommendation item tap to the callback.
internal class RecommendItemClickForwarder(
    private val container: SearchResultContainerV2,
) : Function2<Int, RecommendPlace, Unit> {
    override fun invoke(position: Int, item: RecommendPlace) {
        // Taps are dropped while no click listener is set; the position is passed unchanged.
        container.onItemClickListener?.onClickRecommendItem(position, item)
    }
}
