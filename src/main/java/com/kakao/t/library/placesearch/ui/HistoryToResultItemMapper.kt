/*
 * Maps a search-history entry to a SearchResultContainerV2 history row, copying only its title and
 * subtitle; nothing else carries over.
 */
package com.kakao.t.library.placesearch.ui

import com.kakao.t.library.placesearch.ui.widget.SearchResultContainerV2
import com.kakao.t.library.searchhistory.SearchHistoryData

internal object HistoryToResultItemMapper : (SearchHistoryData) -> SearchResultContainerV2.HistoryRowContent {
    override fun invoke(history: SearchHistoryData) =
        SearchResultContainerV2.HistoryRowContent(history.title, history.subtitle)
}
