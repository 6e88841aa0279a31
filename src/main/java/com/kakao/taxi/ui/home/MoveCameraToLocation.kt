/*
 * Moves the map camera to a location by delegating to recenterIfMoved.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location

internal suspend fun EditFragment.moveCameraToLocation(location: Location) {
        recenterIfMoved(location)
    }
