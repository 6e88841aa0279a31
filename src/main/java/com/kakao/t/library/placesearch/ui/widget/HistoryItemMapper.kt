/*
 * Builds a history row's display content by copying the history item's title and subtitle
 * unchanged into a HistoryRowContent, with no container or listener involved.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.searchhistory.SearchHistoryData

internal object HistoryItemMapper : ((SearchHistoryData) -> SearchResultContainerV2.HistoryRowContent) {
    override fun invoke(item: SearchHistoryData): SearchResultContainerV2.HistoryRowContent {
        return SearchResultContainerV2.HistoryRowContent(
            title = item.title,
            subtitle = item.subtitle
        )
    }
}
