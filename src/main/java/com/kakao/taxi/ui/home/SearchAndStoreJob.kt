/*
 * Resolves a place item, stores the result in destinationChange, and sends the item as the
 * destination target when result.from.storeToHistory is true; other failures are logged through
 * the tree.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

internal class SearchAndStoreJob(
    private val viewModel: HomeViewModel,
    private val placeItem: PlaceItem,
    private val tree: Any
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            val result = viewModel.resolveSearchResult(placeItem)
            viewModel.destinationChange.value = result
            if (result.from.storeToHistory) {
                // Sends the original place item rather than the resolved result, unlike
                // OriginSearchJob.
                viewModel.sendSearchTarget(placeItem, SearchTarget.Destination)
            }
        }.onFailure {
            if (it is CancellationException) {
                throw it
            }
            (tree as Timber.Tree).w(it)
        }
    }
}
