/*
 * Resolves a place item to a search result, sends it as the origin target, then posts
 * addLargePoiHistory, with each step running only if the one before it succeeded; other failures
 * are logged as warnings through the tree.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

internal class OriginSearchJob(
    private val viewModel: HomeViewModel,
    private val placeItem: PlaceItem,
    private val tree: Any
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            val result = viewModel.resolveSearchResult(placeItem)
            viewModel.sendSearchTarget(result, SearchTarget.Origin)
            viewModel.addLargePoiHistory.postValue(Unit)
        }.onFailure {
            // runCatching also catches cancellation, so it is rethrown to keep the coroutine
            // cancellable.
            if (it is CancellationException) {
                throw it
            }
            (tree as Timber.Tree).w(it)
        }
    }
}
