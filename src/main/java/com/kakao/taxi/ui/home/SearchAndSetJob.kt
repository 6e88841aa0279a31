package com.kakao.taxi.ui.home

import dH.a_2
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

internal class SearchAndSetJob(
    private val viewModel: HomeViewModel,
    private val placeItem: PlaceItem,
    private val tree: Any
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            val result = viewModel.resolveSearchResult(placeItem)
            // If resolving fails, gateChange keeps its previous value.
            viewModel.gateChange.value = result
        }.onFailure {
            // Cancellation is rethrown so the coroutine stops instead of logging it.
            if (it is CancellationException) {
                throw it
            }
            (tree as a_2.a_3).w(it)
        }
    }
}
