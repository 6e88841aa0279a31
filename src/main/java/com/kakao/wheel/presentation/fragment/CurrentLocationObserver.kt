package com.kakao.wheel.presentation.fragment

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget
import livedata.LiveDataAwaiter

internal class CurrentLocationObserver(private val fragment: SearchFragment) {

    suspend fun observeCurrentLocation() {
        // Suspends until currentLocation holds a value, then applies that value once as the
        // origin.
        val location = LiveDataAwaiter.awaitValue<Location>(fragment.homeCallViewModel().currentLocation)
        fragment.targetSetter(SearchTarget.Origin).invoke(location)
    }
}
