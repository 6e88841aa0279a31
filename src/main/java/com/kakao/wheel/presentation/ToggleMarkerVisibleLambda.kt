/*
 * Changes the wave marker's visibility: hiding applies at once, while showing only sets a flag
 * that the next move consumes.
 */
package com.kakao.wheel.presentation

import com.kakao.vectormap.KakaoMap
import kotlinx.coroutines.CoroutineScope

internal class ToggleMarkerVisibleLambda(private val visible:Boolean, private val delegate: MapControllerDelegate) : suspend (CoroutineScope, KakaoMap) -> Unit{
    override suspend fun invoke(scope: CoroutineScope, p1: KakaoMap) {
        when {
            // Showing is deferred until the next marker move.
            visible -> delegate.showWaveOnNextMove = true
            else -> delegate.waveMarker?.hide()
        }
    }
}
