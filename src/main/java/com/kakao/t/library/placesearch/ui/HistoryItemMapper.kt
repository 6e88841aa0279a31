/*
 * Maps a stored search history entry to the row content the result list shows. Only its title and
 * subtitle are copied.
 */
package com.kakao.t.library.placesearch.ui

import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2
import com.kakao.t.library.searchhistory.SearchHistoryData

private object HistoryItemMapper : (SearchHistoryData) -> SearchResultContainerV2.HistoryRowContent {
    override fun invoke(item: SearchHistoryData): SearchResultContainerV2.HistoryRowContent {
        return SearchResultContainerV2.HistoryRowContent(
            title = item.title,
            subtitle = item.subtitle,
        )
    }
}
