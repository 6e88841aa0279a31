package com.kakao.t.library.placesearch.ui.widget

import kotlin.Unit
import kotlin.jvm.functions.Function1

// 자동완성 텍스트 항목 탭을 전달한다.
// Forwards a suggestion text-row tap to the callback.
internal class SuggestionTextClickForwarder(
    private val container: SearchResultContainerV2,
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        // The tapped text is forwarded as is; without a listener this does nothing.
        container.onItemClickListener?.onClickSuggestionText(text)
    }
}
