/*
 * Resolves a place through the view model and publishes it as the waypoint value, then records a
 * waypoint search. Failures are logged as warnings and cancellation is rethrown.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

class StoreWaypointLambda(
    private val viewModel: HomeSearchViewModel,
    private val place: PlaceItem,
    private val logTree: Timber.Tree,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val resolved = viewModel.resolveSource(place)
            viewModel._wayPoint.value = resolved
            // As with the origin, the search runs only when the resolved source is flagged for
            // history, and the search target here is always Waypoint(1).
            if (resolved.from.storeToHistory) {
                viewModel.search(place, SearchTarget.Waypoint(1))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            logTree.w(t)
        }
    }
}
