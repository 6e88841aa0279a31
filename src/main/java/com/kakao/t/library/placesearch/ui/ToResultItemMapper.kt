/*
 * Maps a recommended place to the same history row type used for search history, keeping only
 * title and subtitle.
 */
package com.kakao.t.library.placesearch.ui

import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2
import favorite.RecommendPlace

internal object ToResultItemMapper : (RecommendPlace) -> SearchResultContainerV2.HistoryRowContent {
    override fun invoke(place: RecommendPlace) =
        SearchResultContainerV2.HistoryRowContent(place.title, place.subtitle)
}
