package com.kakao.t.library.integrated_search.presentation.fragment

import bz.PinScene
import bz.toSearchHistoryData

import com.kakao.t.library.core.model.SearchTarget

import java.util.concurrent.CancellationException

internal class SaveSearchHistory(
    private val fragment: BelveRoConfirmFragment,
    private val origin: PinScene,
) {
    suspend fun save() {
        try {
            fragment.searchHistory.add(
                origin.toSearchHistoryData(
                    from = "integrated_search",
                    searchTarget = SearchTarget.Origin,
                ),
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed history write ends the flow, so no navigation or origin decision follows.
            return
        }
        try {
            // With no preset destination, the user is sent to pick one. Otherwise origin and
            // destination are settled directly.
            if (fragment.defaultDestination == null) {
                fragment.moveToSearch(SearchTarget.Destination)
            } else {
                fragment.viewModel
                    .decideOriginAndDestination(origin, fragment.defaultDestination!!)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // ignore
        }
    }
}
