/*
 * Resolves a picked place through the view model, publishes it as the new destination, and runs a
 * destination search when its source is marked for history.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import timber.log.Timber
import java.util.concurrent.CancellationException

private class ApplySearchTarget(
        private val viewModel: HomeSearchViewModel,
        private val place: PlaceItem,
        private val logTree: Timber.Tree
) {
    suspend operator fun invoke() {
        try {
            val resolved = viewModel.resolveSource(place)
            viewModel.destinationChange.value = resolved
            if (resolved.from.storeToHistory) {
                viewModel.search(place, SearchTarget.Destination)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
