package com.kakao.t.now.here.presentation.search.location

import com.kakao.t.library.core.model.SearchResult
import timber.log.Timber
import place.SearchRequest
import place.toSearchHistory
import java.util.concurrent.CancellationException

/**
 * Handles a selected search result.
 *
 * - Logs the click, then checks whether the location is a restricted area via `isRestrictedArea()`
 * - If restricted: converts the result to history data and saves via `locationSearchViewModel.saveIfNeeded()`
 * - Otherwise: sets the result via `locationSearchViewModel.setResultFromSearchResult()`
 *
 * Failures other than cancellation are reported to [logTree].
 */
internal class SearchResultSaveAction(
    private val context: NowHereLocationSearchActivity,
    private val result: SearchResult,
    private val logTree: Timber.Tree
) {
    suspend operator fun invoke() {
        try {
            // A tracking failure skips the restricted-area check and both result paths; it is only
            // logged.
            context.logTiaraEvent(
                actionName = "${context.screenName}_검색결과선택_클릭",
                eventMetas = mapOf("id" to if (result is SearchResult.Place) "poi" else "region")
            )

            val location = result.location
            // hCode is set only for Address results and is null for everything else.
            val hCode = if (result is SearchResult.Address) result.hCode else null

            val isRestricted = context.mainViewModel.isRestrictedArea(
                location = location,
                hCode = hCode
            )

            if (isRestricted) {
                // Convert SearchResult to SearchHistoryData and save via ViewModel
                val viewModel = context.viewModel
                // The conversion uses the live searchInput's product code and display target as
                // the request for the history entry.
                val searchHistory = result.toSearchHistory(
                    SearchRequest(
                        viewModel.searchInput.productCode,
                        viewModel.searchInput.displayTarget
                    )
                )
                val data = with(viewModel) { searchHistory.toData() }
                viewModel.saveIfNeeded(data)
            } else {
                // Non-restricted area: set result directly
                context.viewModel.setResultFromSearchResult(result)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than logged, so the calling coroutine still stops.
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
