/*
 * Streams refreshed items into a PostStatusCollector. A failing stream is logged and ends
 * collection, while cancellation is rethrown.
 */
package com.kakao.t.now.here.presentation.main

import java.util.concurrent.CancellationException

internal suspend fun collectRefreshItem(viewModel: NowHereMainViewModel, logTree: timber.log.Timber.Forest) {
    try {
        viewModel.feedRepository.refreshItem().collect(PostStatusCollector(viewModel))
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        logTree.w(error)
    }
}
