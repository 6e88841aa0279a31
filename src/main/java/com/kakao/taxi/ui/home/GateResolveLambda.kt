/*
 * Resolves a place through the view model and publishes the result as the gate value, logging any
 * failure as a warning.
 */
package com.kakao.taxi.ui.home

import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

class GateResolveLambda(
    private val viewModel: HomeSearchViewModel,
    private val place: PlaceItem,
    private val logTree: Timber.Tree,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val resolved = viewModel.resolveSource(place)
            viewModel._gateChange.value = resolved
        } catch (e: CancellationException) {
            // Rethrown so cancellation still stops the coroutine rather than being logged.
            throw e
        } catch (t: Throwable) {
            logTree.w(t)
        }
    }
}
