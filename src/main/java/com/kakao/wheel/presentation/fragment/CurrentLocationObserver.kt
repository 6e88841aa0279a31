/*
 * Waits on the home call view model's current location through awaitValue, then passes that
 * location to the setter the fragment returns for the origin target.
 */
package com.kakao.wheel.presentation.fragment

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget
import livedata.ext.awaitValue

internal class CurrentLocationObserver(private val fragment: SearchFragment) {

    suspend fun observeCurrentLocation() {
        val location = fragment.homeCallViewModel().currentLocation.awaitValue()
        fragment.targetSetter(SearchTarget.Origin).invoke(location)
    }
}
