/*
 * Resolves a place through the view model and publishes it as the new origin, then records an
 * origin search. Failures are logged as warnings and cancellation is rethrown.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

class StoreOriginLambda(
    private val viewModel: HomeSearchViewModel,
    private val place: PlaceItem,
    private val logTree: Timber.Tree,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val resolved = viewModel.resolveSource(place)
            viewModel.originChange.value = resolved
            // The search runs only when the resolved source is flagged for history, so sources
            // without that flag update the origin but leave no search record.
            if (resolved.from.storeToHistory) {
                viewModel.search(place, SearchTarget.Origin)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            logTree.w(t)
        }
    }
}
