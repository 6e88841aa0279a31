package com.kakao.t.library.placesearch.ui

import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2
import recommend.RecommendPlace

/**
 * Maps a recommended place to a result row, title first, then subtitle.
 */
internal object ToResultItemMapper : (RecommendPlace) -> SearchResultContainerV2.ResultItemContent {
    override fun invoke(place: RecommendPlace) =
        SearchResultContainerV2.ResultItemContent(place.title, place.subtitle)
}
