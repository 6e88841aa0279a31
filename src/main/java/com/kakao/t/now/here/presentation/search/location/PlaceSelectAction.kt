package com.kakao.t.now.here.presentation.search.location

import com.kakao.t.library.core.model.SearchResult
import timber.log.Timber
import place.SearchRequest
import place.toSearchHistory
import java.util.concurrent.CancellationException

/**
 * Invoked when a place is selected.
 *
 * - Checks whether the location is a restricted area via `isRestrictedArea()`
 * - If restricted: converts the place to history data and saves via `locationSearchViewModel.saveIfNeeded()`
 * - Otherwise: sets the result via `locationSearchViewModel.setResultFromSearchResult()`
 *
 * Failures other than cancellation are reported to [logTree].
 */
internal class PlaceSelectAction(
    private val activity: NowHereLocationSearchActivity,
    private val place: SearchResult.Place,
    private val logTree: Timber.Tree
) {
    /**
     * Unlike the other select actions, this one tracks no click before the check.
     */
    suspend operator fun invoke() {
        try {
            // No hCode is passed, so a place is checked by its location only.
            val isRestricted = activity.mainViewModel.isRestrictedArea(
                location = place.location
            )

            if (isRestricted) {
                // Convert SearchResult to SearchHistoryData and save via ViewModel
                val viewModel = activity.viewModel
                // The history entry takes the current searchInput's product code and display
                // target as its request.
                val searchHistory = place.toSearchHistory(
                    SearchRequest(
                        viewModel.searchInput.productCode,
                        viewModel.searchInput.displayTarget
                    )
                )
                val data = with(viewModel) { searchHistory.toData() }
                viewModel.saveIfNeeded(data)
            } else {
                // Non-restricted area: set result directly
                activity.viewModel.setResultFromSearchResult(place)
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not swallowed by the Throwable catch below.
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
