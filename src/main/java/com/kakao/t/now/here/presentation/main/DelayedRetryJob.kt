/*
 * After a 200 ms pause, points the feed search params at a destination region; other modes change
 * nothing.
 */
package com.kakao.t.now.here.presentation.main

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import app.nowhere.model.NowHereFeedSearchParams

internal suspend fun runDelayedRetry(
    viewModel: NowHereMainViewModel,
    screenMode: ScreenMode,
    logTree: timber.log.Timber.Forest
) {
    try {
        delay(200)
        (screenMode as? ScreenMode.DestinationMode)?.let { mode ->
            // The feed follows the region.
            viewModel.updateState {
                // poiCode is cleared so a code left by a POI detail screen does not stay.
                copy(searchParams = (searchParams ?: NowHereFeedSearchParams()).copy(hCode = mode.hCodeDetail.code, poiCode = null))
            }
        }
    } catch (error: CancellationException) {
        // Cancellation passes through to end the job; any other failure is only logged.
        throw error
    } catch (error: Throwable) {
        logTree.w(error)
    }
}
