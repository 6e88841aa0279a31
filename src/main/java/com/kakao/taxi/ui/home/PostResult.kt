package com.kakao.taxi.ui.home

import dH.a_2
import java.util.concurrent.CancellationException

private class PostResult(
        private val viewModel: HomeSearchViewModel,
        private val place: PlaceItem,
        private val logTree: a_2.a_3
) {
    suspend operator fun invoke() {
        try {
            viewModel.placeChangeSource.postValue(viewModel.resolveSource(place))
        } catch (e: CancellationException) {
            // Rethrown so cancellation still stops the coroutine; any other failure is only logged
            // below.
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
