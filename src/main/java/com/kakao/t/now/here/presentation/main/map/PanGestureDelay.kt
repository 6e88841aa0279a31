/*
 * Waits 150 ms, then reports the end of a pan camera move to the fragment; cancellation is
 * rethrown and other errors are only logged.
 */
package com.kakao.t.now.here.presentation.main.map

import com.kakao.vectormap.GestureType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

class PanGestureDelay(
    private val fragment: NowHereMapFragment,
    private val logTree: timber.log.Timber.Forest
) { suspend fun execute() = try { delay(150)
    fragment.onCameraMoveEnd(GestureType.Pan) } catch (ce: CancellationException) { throw ce } catch (throwable: Throwable) { logTree.w(throwable) } }
