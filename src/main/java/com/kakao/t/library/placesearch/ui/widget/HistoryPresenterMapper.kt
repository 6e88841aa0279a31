/*
 * Builds history row content through the container's history presenter, read on every call; the
 * cast throws unless the presenter returns HistoryRowContent.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.searchhistory.SearchHistoryData

internal class HistoryPresenterMapper(
    private val container: SearchResultContainerV2
) : ((SearchHistoryData) -> SearchResultContainerV2.HistoryRowContent) {
    override fun invoke(item: SearchHistoryData): SearchResultContainerV2.HistoryRowContent {
        return container.searchHistoryPresenter.invoke(item) as SearchResultContainerV2.HistoryRowContent
    }
}
