/*
 * A suspend function object that puts the delegate's wave marker at a given location on the map.
 * The marker is created on the first call and reused afterwards. The delegate's show-wave flag
 * decides how the marker gets there: an infinite wave is shown once, and plain moves are used
 * otherwise.
 */
package com.kakao.wheel.presentation

import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.KakaoMap
import wavemarker.WaveMarker
import wavemarker.WaveType
import kotlinx.coroutines.CoroutineScope
import converter.LocationConverter

internal class MoveMarkerLambda(private val location : Location,
                                private val delegate : MapControllerDelegate) : suspend (CoroutineScope, KakaoMap) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, map: KakaoMap) {
        val position = LocationConverter.toLatLng(location)
        // Create the marker on first use and remember it on the delegate.
        val waveMarker = delegate.waveMarker ?: WaveMarker(map, position).apply {
            delegate.waveMarker = this
        }
        when {
            delegate.showWaveOnNextMove -> {
                waveMarker.showAt(position, WaveType.ShowWaveInfinite)
                // Clearing the flag makes every later call use moveTo until the visibility toggle
                // sets it again.
                delegate.showWaveOnNextMove = false
            }

            else -> {
                waveMarker.moveTo(position)
            }
        }
    }
}
