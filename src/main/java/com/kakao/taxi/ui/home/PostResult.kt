/*
 * Resolves a place through the view model and posts it to the place-change LiveData; cancellation
 * is rethrown, and other failures are only logged.
 */
package com.kakao.taxi.ui.home

import timber.log.Timber
import java.util.concurrent.CancellationException

private class PostResult(
        private val viewModel: HomeSearchViewModel,
        private val place: PlaceItem,
        private val logTree: Timber.Tree
) {
    suspend operator fun invoke() {
        try {
            viewModel._placeChange.postValue(viewModel.resolveSource(place))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
