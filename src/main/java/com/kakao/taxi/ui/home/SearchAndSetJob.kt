/*
 * Resolves a place item through resolveSource and sets _gateChange to the result; other failures
 * are only logged as warnings through the tree, leaving _gateChange unchanged.
 */
package com.kakao.taxi.ui.home

import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

internal class SearchAndSetJob(
    private val viewModel: HomeSearchViewModel,
    private val placeItem: PlaceItem,
    private val tree: Any
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            val result = viewModel.resolveSource(placeItem)
            viewModel._gateChange.value = result
        }.onFailure {
            // Cancellation is rethrown so that runCatching does not swallow it.
            if (it is CancellationException) {
                throw it
            }
            (tree as Timber.Tree).w(it)
        }
    }
}
