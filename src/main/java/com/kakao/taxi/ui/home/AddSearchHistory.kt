/*
 * Stores a picked place in the search history repository, tagged with the chosen target, then asks
 * the view model to reload its history.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.taxi.TaxiPlugin

private class AddSearchHistory(
        private val item: PlaceItem,
        private val target: SearchTarget,
        private val viewModel: HomeSearchViewModel
) {
    suspend operator fun invoke() {
        val repository = TaxiPlugin.searchHistoryRepository
        // Only result and history items are stored, a history item with a fresh selection time;
        // any other item returns early, skipping both the add and the refresh.
        val data: SearchHistoryData = when (item) {
            is PlaceItem.ResultItem -> item.data.toSearchHistoryData(target)
            is PlaceItem.HistoryDataItem -> item.data.copy(target = target, selectedAt = System.currentTimeMillis())
            else -> return
        }

        repository.add(data)
        viewModel.refreshHistory()
    }
}
