/*
 * Maps a recommended place to the same row content used for history entries. Only its title and
 * subtitle are copied.
 */
package com.kakao.t.library.placesearch.ui

import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2
import favorite.RecommendPlace

private object SearchItemMapper : (RecommendPlace) -> SearchResultContainerV2.HistoryRowContent {
    override fun invoke(item: RecommendPlace): SearchResultContainerV2.HistoryRowContent {
        return SearchResultContainerV2.HistoryRowContent(
            title = item.title,
            subtitle = item.subtitle,
        )
    }
}
