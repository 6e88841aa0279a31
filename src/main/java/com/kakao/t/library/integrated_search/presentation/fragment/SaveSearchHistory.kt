/*
 * Records the chosen origin in search history under the integrated search product and then
 * continues the flow. Without a destination argument, it starts a destination search. Otherwise,
 * it passes the origin and destination to the view model. Each step has its own guard.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import app.location.model.BelveRoLocation
import app.location.model.toSearchHistoryData

import com.kakao.t.library.core.model.SearchTarget

import java.util.concurrent.CancellationException

internal class SaveSearchHistory(
    private val fragment: BelveRoConfirmFragment,
    private val origin: BelveRoLocation,
) {
    suspend fun save() {
        try {
            fragment.searchHistoryRepository.add(
                origin.toSearchHistoryData(
                    product = "integrated_search",
                    searchTarget = SearchTarget.Origin,
                ),
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed history save ends the call here, so neither the destination search nor the
            // view model step runs.
            return
        }
        try {
            if (fragment.destinationArgument == null) {
                fragment.search(SearchTarget.Destination)
            } else {
                // The !! relies on the null check just above reading the same property with no
                // change in between.
                fragment.viewModel
                    .decideOriginAndDestination(origin, fragment.destinationArgument!!)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // ignore
        }
    }
}
