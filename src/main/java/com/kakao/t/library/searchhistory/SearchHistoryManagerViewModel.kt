/*
 * Loads a product's search history and route history and exposes them together as one snapshot,
 * and deletes chosen entries from both. Construction launches a refresh that reads the search
 * repository, then the route repository, and posts the combined result. Delete removes the given
 * entries, then signals completion, but does not reload the snapshot itself.
 */
package com.kakao.t.library.searchhistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kakao.t.library.core.model.SearchTarget
import kotlinx.coroutines.launch
import app.lifecycle.SingleUpdateLiveData

class SearchHistoryManagerViewModel(
    private val searchHistoryRepository: SearchHistoryRepository,
    private val routeHistoryRepository: RouteHistoryRepository,
    private val product: String,
    private val target: SearchTarget?
) : ViewModel() {

    data class HistoryData(
        val searchHistoryList: List<SearchHistoryData>,
        val routeHistoryList: List<RouteHistoryData>
    ) {
        /**
         * True only when both lists are empty, so zero searches plus three routes is not empty.
         */
        val isEmpty: Boolean
            get() = searchHistoryList.isEmpty() && routeHistoryList.isEmpty()
    }

    private val _histories = MutableLiveData<HistoryData>()
    val histories: LiveData<HistoryData> = _histories

    private val _deleteCompleted = SingleUpdateLiveData<Unit>()
    val deleteCompleted: LiveData<Unit> = _deleteCompleted

    init {
        viewModelScope.launch {
            refresh()
        }
    }

    private suspend fun refresh() {
        val searchHistoryList = searchHistoryRepository.get(product, target)
        val routeHistoryList = routeHistoryRepository.get(product)

        // postValue hands the snapshot to observers on the main thread.
        _histories.postValue(HistoryData(searchHistoryList, routeHistoryList))
    }

    fun delete(
        searchHistoryList: List<SearchHistoryData>,
        routeHistoryList: List<RouteHistoryData>
    ) {
        viewModelScope.launch {
            // An empty list skips its repository call entirely.
            if (searchHistoryList.isNotEmpty()) {
                searchHistoryRepository.remove(searchHistoryList)
            }
            if (routeHistoryList.isNotEmpty()) {
                routeHistoryRepository.remove(routeHistoryList)
            }
            // Posted after both removals finish, even when both lists were empty.
            _deleteCompleted.postValue(Unit)
        }
    }
}
