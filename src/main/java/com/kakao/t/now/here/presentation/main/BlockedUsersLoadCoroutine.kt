/*
 * Collects the repository's user flow into BlockedUsersCollector; cancellation is rethrown so the
 * coroutine still stops, and other errors are only logged.
 */
package com.kakao.t.now.here.presentation.main

import timber.log.Timber
import java.util.concurrent.CancellationException

suspend fun NowHereMainViewModel.blockedUsersLoadExecuting() {
    try {
        userRepository.nowHereUser()
            .collect(BlockedUsersCollector(this))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Timber.w(e)
    }
}
