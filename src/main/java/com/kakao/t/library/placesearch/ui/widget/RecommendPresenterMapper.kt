/*
 * Builds recommendation row content through the container's recommend place presenter, fetched on
 * each call; the cast throws unless the presenter returns HistoryRowContent.
 */
package com.kakao.t.library.placesearch.ui.widget

import favorite.RecommendPlace

internal class RecommendPresenterMapper(
    private val container: SearchResultContainerV2
) : ((RecommendPlace) -> SearchResultContainerV2.HistoryRowContent) {
    override fun invoke(item: RecommendPlace): SearchResultContainerV2.HistoryRowContent {
        return container.recommendPlacePresenter.invoke(item) as SearchResultContainerV2.HistoryRowContent
    }
}
