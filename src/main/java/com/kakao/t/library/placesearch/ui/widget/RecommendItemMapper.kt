/*
 * Builds HistoryRowContent from a recommended place, passing its title and subtitle positionally
 * as the first two constructor arguments.
 */
package com.kakao.t.library.placesearch.ui.widget

import favorite.RecommendPlace

internal object RecommendItemMapper : ((RecommendPlace) -> SearchResultContainerV2.HistoryRowContent) {
    override fun invoke(item: RecommendPlace): SearchResultContainerV2.HistoryRowContent {
        return SearchResultContainerV2.HistoryRowContent(item.title, item.subtitle)
    }
}
