/*
 * Re-emits each flow value, nulls included, into a LiveDataScope so a flow can feed a liveData
 * builder.
 */
package com.kakao.taxi.ui.home

import kotlinx.coroutines.flow.FlowCollector
import androidx.lifecycle.LiveDataScope

internal class LiveDataForwarder(private val scope: LiveDataScope<PlaceItem?>) : FlowCollector<PlaceItem?> {
    override suspend fun emit(value: PlaceItem?) {
        scope.emit(value)
    }
}
