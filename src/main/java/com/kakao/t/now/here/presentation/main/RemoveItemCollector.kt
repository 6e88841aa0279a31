/*
 * Streams removeItem events into a NotificationCollector. A failing stream is logged and ends
 * collection, while cancellation is rethrown.
 */
package com.kakao.t.now.here.presentation.main

import java.util.concurrent.CancellationException

internal suspend fun collectRemoveItem(viewModel: NowHereMainViewModel, logTree: timber.log.Timber.Forest) {
    try {
        viewModel.feedRepository.removeItem().collect(NotificationCollector(viewModel))
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        logTree.w(error)
    }
}
