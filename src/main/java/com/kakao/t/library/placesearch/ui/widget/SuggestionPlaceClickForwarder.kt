package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.core.model.SearchResult
import kotlin.Unit
import kotlin.jvm.functions.Function1

// 자동완성 장소 항목 탭을 전달한다.
// Forwards a suggestion place tap to the callback.
internal class SuggestionPlaceClickForwarder(
    private val container: SearchResultContainerV2,
) : Function1<SearchResult.Place, Unit> {
    override fun invoke(place: SearchResult.Place) {
        // The place object is passed to the listener as is; a null listener drops the tap.
        container.onItemClickListener?.onClickSuggestionPlace(place)
    }
}
