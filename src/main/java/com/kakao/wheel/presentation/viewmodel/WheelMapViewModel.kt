/*
 * Holds map UI state for observers: the last moved-to position, padding, and a compass reposition
 * signal.
 */
package com.kakao.wheel.presentation.viewmodel

import app.wheel.call.BaseViewModel
import android.graphics.Rect
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import com.kakao.vectormap.LatLng
import app.liveevent.OneShotLiveData

class WheelMapViewModel constructor() : BaseViewModel(), LifecycleObserver {

    val movedMapLocation = MutableLiveData<LatLng>()

    val updateMapPadding: MutableLiveData<Rect> = OneShotLiveData()

    val updateCompassPositionCommand = MutableLiveData<Unit>()

    /**
     * Uses `.value` (main thread only), unlike `setMovedLocation`, whose `postValue` may be called
     * from any thread.
     */
    fun initMovedMapLocation() {
        movedMapLocation.value = null
    }

    fun setMovedLocation(location: LatLng) {
        movedMapLocation.postValue(location)
    }

    fun updateCompassPosition() {
        updateCompassPositionCommand.value = Unit
    }

    /**
     * The method shares its name with the padding LiveData field it sets.
     */
    fun updateMapPadding(rect: Rect) {
        updateMapPadding.value = rect
    }

}
