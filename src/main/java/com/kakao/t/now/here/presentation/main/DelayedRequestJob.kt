package com.kakao.t.now.here.presentation.main

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

internal suspend fun runDelayedRequest(
    viewModel: NowHereMainViewModel,
    screenMode: ScreenMode,
    logTree: timber.log.Timber.Forest
) {
    try {
        // Waits 200 ms before subscribing; cancellation during the wait skips the subscription
        // entirely.
        delay(200)
        viewModel.subscribe(RequestCallbackAdapter(screenMode))
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        logTree.w(error)
    }
}
