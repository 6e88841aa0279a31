/*
 * Builds recommended destinations from the first five destination search-history entries plus
 * saved home and office places, then writes them into state.
 */
package com.kakao.t.presentation.home

import com.kakao.t.library.core.model.SearchTarget
import java.util.concurrent.CancellationException
import timber.log.Timber

private suspend fun HomeViewModel.loadRecommendDestinations(
    logTree: Timber.Tree
) {
    runCatching {
        val searchHistoryList = searchHistoryRepository.get(
            "integrated_search",
            SearchTarget.Destination
        ).take(5)

        val fpListNode = favoritePlaceRepository.list(null)

        val recommendation = HomeViewModel.RecommendDestination(
            home = fpListNode.home,
            office = fpListNode.office,
            historyList = searchHistoryList
        )
        updateState {
            copy(recommendDestination = recommendation)
        }
    }.onFailure {
        // Cancellation is rethrown so runCatching doesn't swallow coroutine cancellation; other
        // failures are only logged and leave state unchanged.
        if (it is CancellationException) throw it else {
            logTree.w(it)
        }
    }
}
