/*
 * Re-emits each origin and destination pair from a flow into a LiveDataScope, feeding a liveData
 * builder.
 */
package com.kakao.taxi.ui.home

import kotlinx.coroutines.flow.FlowCollector
import androidx.lifecycle.LiveDataScope

internal class PairForwarder(private val scope: LiveDataScope<Pair<PlaceItem?, PlaceItem?>>) : FlowCollector<Pair<PlaceItem?, PlaceItem?>> {
    override suspend fun emit(value: Pair<PlaceItem?, PlaceItem?>) {
        scope.emit(value)
    }
}
