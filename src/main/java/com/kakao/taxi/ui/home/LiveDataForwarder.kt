package com.kakao.taxi.ui.home

import HC.j_2
import androidx.lifecycle.LiveDataScope

/**
 * Forwards every value, null included, unchanged into the LiveData scope.
 */
internal class LiveDataForwarder(private val scope: LiveDataScope<PlaceItem?>) : j_2<PlaceItem?> {
    override suspend fun emit(value: PlaceItem?) {
        scope.emit(value)
    }
}
