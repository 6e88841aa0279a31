/*
 * Suspending adapter that passes each received location to the fragment's current-location
 * display.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import com.kakao.t.library.core.model.Location

internal class BelveRoConfirmFragmentLocationMarkerUpdater(
    private val fragment: BelveRoConfirmFragment
) {
    suspend operator fun invoke(location: Location) {
        fragment.showCurrentLocation(location)
    }
}
