package com.kakao.t.now.here.presentation.search.location

import com.kakao.t.library.core.model.SearchResult
import timber.log.Timber
import place.SearchRequest
import place.toSearchHistory
import java.util.concurrent.CancellationException

/**
 * Invoked when a search result is selected.
 *
 * - Logs the click, then checks whether the location is a restricted area via `isRestrictedArea()`
 * - If restricted: converts the result to history data and saves via `locationSearchViewModel.saveIfNeeded()`
 * - Otherwise: sets the result via `locationSearchViewModel.setResultFromSearchResult()`
 *
 * Failures other than cancellation are reported to [logTree].
 */
internal class SearchResultSelectAction(
    private val context: NowHereLocationSearchActivity,
    private val result: SearchResult,
    private val logTree: Timber.Tree
) {
    suspend operator fun invoke() {
        try {
            // If tracking throws, nothing below runs; the failure is only logged as a warning.
            context.logTiaraEvent(
                actionName = "${context.screenName}_검색결과선택_클릭",
                eventMetas = mapOf("id" to if (result is SearchResult.Place) "poi" else "region")
            )

            val location = result.location
            // Only Address results carry an hCode; every other result is checked by location
            // alone, with a null hCode.
            val hCode = if (result is SearchResult.Address) result.hCode else null

            val isRestricted = context.mainViewModel.isRestrictedArea(
                location = location,
                hCode = hCode
            )

            if (isRestricted) {
                // Convert SearchResult to SearchHistoryData and save via ViewModel
                val viewModel = context.viewModel
                // The history entry is built from the current searchInput's product code and
                // display target, so it reflects the search in progress.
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
            // Rethrown so cancellation keeps propagating; only other failures reach the warning
            // log.
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
