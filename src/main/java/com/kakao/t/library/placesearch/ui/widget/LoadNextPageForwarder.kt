package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.core.model.SearchResult
import place.search.Paged
import kotlin.Unit
import kotlin.jvm.functions.Function1

// 다음 페이지 요청을 리스너에 전달한다.
// Forwards next-page load requests to the listener.
internal class LoadNextPageForwarder(
    private val container: SearchResultContainerV2,
) : Function1<Paged<out SearchResult>, Unit> {
    override fun invoke(paged: Paged<out SearchResult>) {
        // The Paged value is handed over as is; requests are dropped while onLoadPageListener is
        // null.
        container.onLoadPageListener?.onRequestedLoadNextPage(paged)
    }
}
