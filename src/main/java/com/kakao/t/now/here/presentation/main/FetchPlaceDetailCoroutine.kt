/*
 * Builds a coroutine body that waits one second and then asks the view model for the location of a
 * place detail.
 */
package com.kakao.t.now.here.presentation.main

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal fun FetchPlaceDetailCoroutine(
        activity: NowHereMainActivity,
        placeCode: String,
        logTree: timber.log.Timber.Forest,
): suspend CoroutineScope.() -> Unit = {
    try {
        delay(1000L)
        activity.viewModel.getLocationForPoiDetail(placeCode, "place", null)
    } catch (e: CancellationException) {
        // Rethrown so cancellation still stops the coroutine; any other failure is only logged as
        // a warning.
        throw e
    } catch (
                e: Throwable
        ) {
        logTree.w(e)
    }
}
