/*
 * Extracts traffic events and regulations from the search data of the first item in a pair; the
 * second item is never read.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.TrafficEvent
import com.kakao.t.library.core.model.TrafficRegulation

internal class TrafficDataExtractor :
    suspend (Pair<PlaceItem, PlaceItem>) -> Pair<List<TrafficEvent>?, List<TrafficRegulation>?> {
    override suspend operator fun invoke(
        items: Pair<PlaceItem, PlaceItem>,
    ): Pair<List<TrafficEvent>?, List<TrafficRegulation>?> {
        // Only these three PlaceItem subtypes supply search data; any other type of first item
        // gives (null, null).
        val data = when (val origin = items.first) {
            is PlaceItem.SearchResultItem2 -> origin.searchData
            is PlaceItem.HistoryItem -> origin.searchData
            is PlaceItem.ResultItem -> origin.data
            else -> null
        }

        return data?.let { search -> search.trafficEvents to search.trafficRegulations }
            ?: (null to null)
    }
}
