/*
 * Logs a region map-exploration event, waits 100 ms, then calls loadHCodesByLocation with the
 * label's coordinates and id.
 */
package com.kakao.t.now.here.presentation.main.map

import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.label.Label
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class LoadHCodesCoroutine(
    private val fragment: NowHereMapFragment,
    private val label: Label,
    private val logTree: timber.log.Timber.Forest
) { suspend fun execute() = try { fragment.logTiaraEvent("지금여기_메인_지도탐색", eventMetas = mapOf("id" to "region")); delay(100)
    // Cancellation is rethrown so that a cancelled coroutine stops during the delay; any other
    // failure is only logged as a warning.
    fragment.viewModel.loadHCodesByLocation(Location(label.position.latitude, label.position.longitude), label.labelId) } catch (ce: CancellationException) { throw ce } catch (throwable: Throwable) { logTree.w(throwable) } }
