/*
 * Pushes each location emitted by the observed LiveData into the map controller, so the map's
 * current location follows every update.
 */
package com.kakao.wheel.presentation.fragment

import androidx.lifecycle.Observer
import com.kakao.t.library.core.model.Location
import app.kakao.map.MapController

/**
 * 변경된 현재 위치를 MapController에 전달하는 Observer입니다.
 */
internal class LocationObserver(
    private val mapController: MapController,
) : Observer<Location> {

    override fun onChanged(location: Location) {
        mapController.setCurrentLocation(location)
    }
}
