package com.kakao.t.now.here.presentation.main

import java.util.concurrent.CancellationException

internal suspend fun collectRefreshFeedList(
    viewModel: NowHereMainViewModel,
    logTree: dH.a_2.a_3

) {
    try {
        viewModel.feedRepository.refreshFeedList().collect(RefreshTriggerCollector(viewModel))
    } catch (error: CancellationException) {
        // Rethrown so cancellation propagates; any other error ends collection with a warning log.
        throw error
    } catch (error: Throwable) {
        logTree.w(error)
    }
}
