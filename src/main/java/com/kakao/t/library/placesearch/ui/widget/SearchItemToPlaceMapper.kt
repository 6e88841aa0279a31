/*
 * Converts a RecommendPlace into a HistoryRowContent, copying only its title and subtitle; one
 * shared stateless instance does this.
 */
package com.kakao.t.library.placesearch.ui.widget

import kotlin.jvm.functions.Function1
import favorite.RecommendPlace

internal object SearchItemToPlaceMapper : Function1<RecommendPlace, SearchResultContainerV2.HistoryRowContent> {
    override fun invoke(item: RecommendPlace): SearchResultContainerV2.HistoryRowContent =
        SearchResultContainerV2.HistoryRowContent(item.title, item.subtitle)
}
