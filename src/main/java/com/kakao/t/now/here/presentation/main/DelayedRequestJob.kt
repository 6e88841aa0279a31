/*
 * After a 200 ms pause, points the feed search params at the place on a POI detail screen; other
 * modes change nothing.
 */
package com.kakao.t.now.here.presentation.main

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import app.nowhere.model.NowHereFeedSearchParams

internal suspend fun runDelayedRequest(
    viewModel: NowHereMainViewModel,
    screenMode: ScreenMode,
    logTree: timber.log.Timber.Forest
) {
    try {
        delay(200)
        (screenMode as? ScreenMode.PoiDetailMode)?.let { mode ->
            // The feed follows the place: its region and its code.
            viewModel.updateState {
                // Missing params start from defaults, and both hCode and poiCode come from the
                // place.
                copy(searchParams = (searchParams ?: NowHereFeedSearchParams()).copy(hCode = mode.poiDetail.region.code, poiCode = mode.poiDetail.code))
            }
        }
    } catch (error: CancellationException) {
        // Cancellation passes through so the job stops; any other failure is only logged.
        throw error
    } catch (error: Throwable) {
        logTree.w(error)
    }
}
