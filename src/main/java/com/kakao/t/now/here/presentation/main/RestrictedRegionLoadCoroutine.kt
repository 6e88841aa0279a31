/*
 * Collects the restricted-region flow into RestrictedRegionCollector; cancellation is rethrown so
 * the coroutine stops, and other errors are logged and end collection.
 */
package com.kakao.t.now.here.presentation.main

import timber.log.Timber
import java.util.concurrent.CancellationException

suspend fun NowHereMainViewModel.restrictedRegionLoadExecuting() {
    try {
        startUpRepository.restrictedRegion()
            .collect(RestrictedRegionCollector(this))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Timber.w(e)
    }
}
