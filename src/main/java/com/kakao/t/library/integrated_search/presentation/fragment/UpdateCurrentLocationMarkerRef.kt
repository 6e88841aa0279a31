/*
 * Callable wrapper that forwards a location to the fragment's showCurrentLocation suspend
 * function.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import com.kakao.t.library.core.model.Location

internal class UpdateCurrentLocationMarkerRef(private val receiver: BelveRoConfirmFragment) {
    suspend operator fun invoke(location: Location) {
        receiver.showCurrentLocation(location)
    }
}
