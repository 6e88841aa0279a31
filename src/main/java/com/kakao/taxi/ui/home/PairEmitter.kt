/*
 * Forwards each emitted place pair unchanged into the wrapped LiveData scope, letting a Flow feed
 * LiveData.
 */
package com.kakao.taxi.ui.home

import kotlinx.coroutines.flow.FlowCollector
import androidx.lifecycle.LiveDataScope

private class PairEmitter<T>(private val scope: LiveDataScope<Pair<PlaceItem?, PlaceItem?>>) : FlowCollector<Pair<PlaceItem?, PlaceItem?>> {
    override suspend fun emit(value: Pair<PlaceItem?, PlaceItem?>) {
        scope.emit(value)
    }
}
