/*
 * Hands each refresh-feed-list signal to a RefreshTriggerCollector. A failing stream is logged and
 * ends collection, while cancellation is rethrown.
 */
package com.kakao.t.now.here.presentation.main

import java.util.concurrent.CancellationException

internal suspend fun collectRefreshFeedList(
    viewModel: NowHereMainViewModel,
    logTree: timber.log.Timber.Forest

) {
    try {
        viewModel.feedRepository.refreshFeedList().collect(RefreshTriggerCollector(viewModel))
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        logTree.w(error)
    }
}
