/*
 * Saves the confirmed origin to search history, then either starts a destination search or passes
 * origin and destination to the view model.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import app.location.model.BelveRoLocation
import app.location.model.toSearchHistoryData
import com.kakao.t.library.core.model.SearchTarget
import java.util.concurrent.CancellationException

class BelveRoConfirmFragmentHistorySaver(
    private val fragment: BelveRoConfirmFragment,
    private val origin: BelveRoLocation
) {

    suspend fun save() {
        try {
            // The history write comes first. If it throws, neither the search nor the decision
            // runs.
            fragment.searchHistoryRepository.add(
                origin.toSearchHistoryData(
                    "integrated_search",
                    SearchTarget.Origin
                )
            )
            // A missing destination argument means the user still has to choose one.
            if (fragment.destinationArgument == null) {
                fragment.search(SearchTarget.Destination)
            } else {
                fragment.viewModel.decideOriginAndDestination(origin, fragment.destinationArgument!!)
            }

        } catch (ex: CancellationException) {
            // Rethrowing keeps coroutine cancellation working. Any other exception is caught and
            // dropped without a result.
            throw ex
        } catch (e: Exception) {
        }
    }
}
