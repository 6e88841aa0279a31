/*
 * Streams the major POI list into MajorPoiListCollector; a failure is logged and stops collection,
 * but cancellation is rethrown to the caller.
 */
package com.kakao.t.now.here.presentation.main

import timber.log.Timber
import java.util.concurrent.CancellationException

suspend fun NowHereMainViewModel.majorPoiLoadExecuting() {
    try {
        startUpRepository.majorPoiList()
            .collect(MajorPoiListCollector(this))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Timber.w(e)
    }
}
